/*
 * Reloads the contacts list activity, passing true, whenever the observed content changes;
 * onChange runs on the handler given to the constructor.
 */
package com.caldalin.free.contacts;

import android.database.ContentObserver;
import android.os.Handler;

class ContactsObserver extends ContentObserver {
    final ContactsListActivity activity;

    ContactsObserver(ContactsListActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.reload(true);
    }
}
