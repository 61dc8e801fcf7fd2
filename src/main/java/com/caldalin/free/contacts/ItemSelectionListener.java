package com.caldalin.free.contacts;

import android.view.View;

import com.caldalin.free.contacts.ui.ItemSelectCallback;

class ItemSelectionListener implements ItemSelectCallback {
    final RecentCallsAdapter adapter;

    ItemSelectionListener(RecentCallsAdapter adapter) {
        this.adapter = adapter;
    }

    public void onItemClick(View menuView) {
        adapter.handleMenuItem(menuView);
        
        // The menu is hidden only after the item is handled, so handleMenuItem runs while it is
        // still shown: the open row slides closed.
        adapter.owner.listView.clearSelection();
    }
}
