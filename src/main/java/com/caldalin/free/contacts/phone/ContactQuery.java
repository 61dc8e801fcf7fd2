package com.caldalin.free.contacts.phone;

import android.provider.ContactsContract.Contacts;

/**
 * Projection of the contact id, lookup key and photo id.
 */
interface ContactQuery {
    /**
     * Cursor indexes follow this order: 0 id, 1 lookup key, 2 photo id.
     */
    final static String[] columns = new String[] {
        Contacts._ID,
        Contacts.LOOKUP_KEY,
        Contacts.PHOTO_ID
    };
}
