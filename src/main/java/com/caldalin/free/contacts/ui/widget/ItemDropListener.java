package com.caldalin.free.contacts.ui.widget;

public interface ItemDropListener {

    /**
     * Called when a drag ends without removal: the row that started at from is dropped at to.
     */
    public void onDrop(int from, int to);
}
