/*
 * Called with the dragged row's start position when that row is removed.
 */
package com.caldalin.free.contacts.ui.widget;

public interface ItemRemover {
    
    public void remove(int which);
}
