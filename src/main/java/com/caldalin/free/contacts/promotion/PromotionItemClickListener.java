/*
 * Handles a tap on a promotion row by looking up that row's PromotionItem and passing its URL to
 * PromotionHelper.openUrl.
 */
package com.caldalin.free.contacts.promotion;

import android.view.View;
import android.widget.AdapterView;

/**
 * On clicking a list item, open the item's url.
 * 
 */
class PromotionItemClickListener implements AdapterView.OnItemClickListener {
	final PromotionActivity activity;

	PromotionItemClickListener(PromotionActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// getItemAtPosition reads through the adapter's getItem, so the position maps straight
		// into the list from buildPromotionList. The id is ignored because it is always 0.
		PromotionItem item = (PromotionItem) parent.getItemAtPosition(position);
		// The activity is the Context used to start the store intent and to show the failure
		// toast.
		PromotionHelper.openUrl(activity, item.getUrl());
	}
}
