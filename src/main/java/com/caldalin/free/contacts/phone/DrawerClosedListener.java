package com.caldalin.free.contacts.phone;

/**
 * Interface definition for a callback to be invoked
 * after the drawer is closed.
 *
 */
public interface DrawerClosedListener {
    /**
     * Invoked after the drawer is closed.
     */
    void onDrawerClosed();
}
