/*
 * Removes a contact from favorites by clearing its starred flag, then counts the remaining starred
 * contacts to pick the header bar style and, when none remain, to switch the visible favorite rows
 * into edit mode.
 */
package com.caldalin.free.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.caldalin.free.contacts.ui.widget.ItemRemover;

class FavoriteRemoveListener implements FavoriteActionListener, ItemRemover {
    final ContactsListActivity activity;

    FavoriteRemoveListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    /**
     * The view argument is not read, which lets remove pass null. The starred query runs after the
     * update, so its count already excludes the contact just unstarred.
     */
    public void onFavoriteAction(View view, int position) {
        ContentValues values = new ContentValues(1);
        values.put(ContactsContract.Contacts.STARRED, Integer.valueOf(0));
        Uri uri = activity.getContactUri(position);
        activity.getContentResolver().update(uri, values, null, null);

        Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                ContactsListActivity.CONTACTS_PROJECTION, "starred=1", null, null);

        if (cursor.getCount() < 1) {
            activity.headerBar.setBarStyle(13);
            ListView list = activity.getListView();
            // Only rows currently laid out are children of the ListView; rows created later are
            // not switched here.
            for (int i = 0; i < list.getChildCount(); i++) {
                View childView = list.getChildAt(i);
                if (childView instanceof FavoriteListItemView) {
                    ((FavoriteListItemView) childView).setEditMode(true);
                }
            }
        } else {
            activity.headerBar.setBarStyle(1);
        }
        cursor.close();
    }

    /**
     * A row flung away from the favorites list is removed as by its delete button.
     */
    public void remove(int which) {
        onFavoriteAction(null, which);
    }
}
