package com.caldalin.free.contacts;

import android.view.View;

import com.caldalin.free.contacts.ui.ItemSelectCallback;

class ItemSelectionListener implements ItemSelectCallback {
    final RecentCallsAdapter listFragment;

    ItemSelectionListener(RecentCallsAdapter listFragment) {
        this.listFragment = listFragment;
    }

    public void onItemClick(View menuView) {
        listFragment.handleMenuItem(menuView);
        
        // The menu is hidden only after the item is handled, so handleMenuItem runs while it is
        // still shown: the open row slides closed.
        listFragment.owner.listView.clearSelection();
    }
}
