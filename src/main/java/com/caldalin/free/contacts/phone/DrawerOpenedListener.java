package com.caldalin.free.contacts.phone;

/**
 * Interface definition for a callback to be invoked
 * after the drawer is opened.
 *
 */
public interface DrawerOpenedListener {
    /**
     * Invoked after the drawer is opened.
     */
    void onDrawerOpened();
}
