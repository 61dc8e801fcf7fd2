package com.caldalin.free.contacts.ui;

/**
 * The contacts sort and display settings' keys and values, as the platform's former
 * ContactsContract.Preferences named them.
 */
final class Preferences {
    static final String SORT_ORDER = "android.contacts.SORT_ORDER";
    static final int SORT_ORDER_PRIMARY = 1;
    static final int SORT_ORDER_ALTERNATIVE = 2;
    static final String DISPLAY_ORDER = "android.contacts.DISPLAY_ORDER";
    static final int DISPLAY_ORDER_PRIMARY = 1;
    static final int DISPLAY_ORDER_ALTERNATIVE = 2;
}
