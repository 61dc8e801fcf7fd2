/*
 * Receives the previous and new drop positions while a row is dragged.
 */
package com.caldalin.free.contacts.ui.widget;

public interface ItemMoveListener {
    
    public void onMove(int fromPosition, int toPosition);
}
