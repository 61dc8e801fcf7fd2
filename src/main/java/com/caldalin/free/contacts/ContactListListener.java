package com.caldalin.free.contacts;

/**
 * Callbacks for filter text changes and loading state changes.
 */
public abstract interface ContactListListener
{

    public abstract void onFilterChanged(String s);

    public abstract void onLoadingChanged(boolean flag);
}
