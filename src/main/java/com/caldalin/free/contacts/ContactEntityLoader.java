/*
 * Reads a contact's raw-contact entities off the UI thread and hands them to the
 * ViewContactActivity it was created for. doInBackground turns every cursor row group into an
 * entity; onPostExecute, on the UI thread, installs the list only if the activity still holds the
 * same pending list it held at construction, then asks it to bind.
 */
package com.caldalin.free.contacts;

import android.content.EntityIterator;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import java.util.ArrayList;

class ContactEntityLoader extends AsyncTask {
    final ViewContactActivity activity;
    final Cursor cursor;
    final ArrayList pendingList;

    ContactEntityLoader(ViewContactActivity viewContactActivity, Cursor entityCursor, ArrayList pending) {
        super();
        activity = viewContactActivity;
        cursor = entityCursor;
        pendingList = pending;
    }

    protected ArrayList loadEntities(Void... params) {
        ArrayList entities;
        EntityIterator iterator;
        // The row count is only an initial capacity; the list grows if needed.
        entities = new ArrayList(cursor.getCount());
        iterator = ContactsContract.RawContacts.newEntityIterator(cursor);
        try {
            for (; iterator.hasNext(); entities.add(iterator.next()));
        } finally {
            // Closed in finally so a failing read still releases the iterator.
            iterator.close();
        }
        return entities;
    }

    protected void deliverResult(ArrayList result) {
        if (result == null) {
            return;
        }
        synchronized (activity) {
            // Ignore results for a list that has been replaced meanwhile
            if (activity.entityList != pendingList) {
                return;
            }
            activity.entityList = result;
            activity.entitiesLoaded = true;
        }
        activity.bindEntities();
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return loadEntities((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((ArrayList) obj);
    }
}
