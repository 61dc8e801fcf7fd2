package com.caldalin.free.contacts.ui.widget;

import android.view.View;

import com.caldalin.free.contacts.ui.ItemSelectListener;
import com.caldalin.free.contacts.ui.RecentCallListItem;

/**
 * Keeps track of the recent-call item whose state reached 3. It closes the earlier item in that
 * state before recording the new one.
 */
class RecentCallSelectListener implements ItemSelectListener {
	final AppleStyleListView listView;
	
	RecentCallSelectListener(AppleStyleListView listView) {
		this.listView = listView;
	}

	@Override
	public void onStateChanged(int state, View view) {
		if (state == 3) {
			// Touching the same item again leaves it open.
			if (listView.openedItem != null && listView.openedItem != view &&listView.openedItem.getState() == 3 ) {
				listView.openedItem.setSlideOpen(false, true);
			}
			listView.openedItem = (RecentCallListItem) view;
		}
	}
	
}
