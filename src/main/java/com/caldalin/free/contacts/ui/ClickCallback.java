package com.caldalin.free.contacts.ui;

import android.view.View;

/**
 * Told of a click on a row's details button; view is the RecentCallListItem.
 */
public interface ClickCallback {
    public void onClick(View view);
}
