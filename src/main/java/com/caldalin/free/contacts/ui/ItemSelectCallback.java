package com.caldalin.free.contacts.ui;

import android.view.View;

/**
 * Told of a click on a button of a row's menu. The button's tag is its RecentCallListItem.
 */
public interface ItemSelectCallback {
    public void onItemClick(View menuView);
}
