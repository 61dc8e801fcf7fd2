/*
 * Forwards each list click callback to the adapter's handleItemClick, passing the clicked view
 * unchanged.
 */
package com.caldalin.free.contacts;

import android.view.View;

import com.caldalin.free.contacts.ui.ClickCallback;

class ListClickForwarder implements ClickCallback {
    final RecentCallsAdapter adapter;

    ListClickForwarder(RecentCallsAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        adapter.handleItemClick(view);
    }
}
