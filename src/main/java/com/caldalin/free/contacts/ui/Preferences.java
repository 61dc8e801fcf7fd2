package com.caldalin.free.contacts.ui;

/**
 * The contacts sort and display settings' keys and values, as the platform's former
 * ContactsContract.Preferences named them.
 */
public final class Preferences {
    public static final String SORT_ORDER = "android.contacts.SORT_ORDER";
    public static final int SORT_ORDER_PRIMARY = 1;
    public static final int SORT_ORDER_ALTERNATIVE = 2;
    public static final String DISPLAY_ORDER = "android.contacts.DISPLAY_ORDER";
    public static final int DISPLAY_ORDER_PRIMARY = 1;
    public static final int DISPLAY_ORDER_ALTERNATIVE = 2;
}
