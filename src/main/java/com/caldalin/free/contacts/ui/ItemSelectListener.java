package com.caldalin.free.contacts.ui;

import android.view.View;

/**
 * Told by a RecentCallListItem each time its state changes; 3 means the row is slid open to its
 * menu.
 */
public interface ItemSelectListener {
    public void onStateChanged(int state, View view);
}
