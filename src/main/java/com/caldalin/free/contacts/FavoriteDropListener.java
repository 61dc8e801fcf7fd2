package com.caldalin.free.contacts;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.caldalin.free.contacts.ui.widget.ItemDropListener;

import java.util.ArrayList;

class FavoriteDropListener implements ItemDropListener {
    final ContactsListActivity activity;

    FavoriteDropListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    public void onDrop(int from, int to) {
        if (from == to) {
            return;
        }
        // The favorites are listed by their pinned place, so every row gets its place in the new
        // order: the dragged row taken out at from and put back in at to. The provider's change
        // reloads the list in that order.
        Cursor cursor = activity.contactsAdapter.getCursor();
        ArrayList<Long> ids = new ArrayList<Long>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            ids.add(Long.valueOf(cursor.getLong(ContactsListActivity.ID_COLUMN)));
        }
        ids.add(to, ids.remove(from));
        ContentValues values = new ContentValues(1);
        for (int i = 0; i < ids.size(); i++) {
            values.put(ContactsContract.Contacts.PINNED, Integer.valueOf(i + 1));
            activity.getContentResolver().update(ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, ids.get(i).longValue()), values, null, null);
        }
    }
}
