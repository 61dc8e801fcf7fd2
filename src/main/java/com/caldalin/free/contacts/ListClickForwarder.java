package com.caldalin.free.contacts;

import android.view.View;

import com.caldalin.free.contacts.ui.ClickCallback;

/**
 * Every click is passed on unchanged to the adapter's handleItemClick.
 */
class ListClickForwarder implements ClickCallback {
    final RecentCallsAdapter listFragment;

    ListClickForwarder(RecentCallsAdapter listFragment) {
        this.listFragment = listFragment;
    }

    public void onClick(View view) {
        listFragment.handleItemClick(view);
    }
}
