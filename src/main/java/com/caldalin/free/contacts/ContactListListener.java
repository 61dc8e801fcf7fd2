/*
 * Callbacks receiving a new filter query text or loading flag.
 */
package com.caldalin.free.contacts;

public abstract interface ContactListListener
{

    public abstract void onFilterChanged(String queryString);

    public abstract void onLoadingChanged(boolean loading);
}
