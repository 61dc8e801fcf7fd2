/*
 * Runs contact photo loads on its own background thread. Each pass takes the pending ids from the
 * owner and loads them in one query over the contacts data table. It stores each returned photo in
 * the owner's cache, and caches null for ids that got no row. It then posts MESSAGE_PHOTOS_NEEDED
 * to the owner's handler. The thread must be started before requestLoad, because the handler is
 * built on this thread's looper.
 */
package com.caldalin.free.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.ContactsContract;

import com.google.android.collect.Lists;

import java.util.ArrayList;

/**
 * Worker thread that loads the pending contact photos, hands them to its
 * owner and then notifies the owner's handler.
 */
class ContactPhotoLoader extends HandlerThread implements Handler.Callback {

    private final StringBuilder mStringBuilder = new StringBuilder();
    /**
     * Holds the ids as Long objects. Ids are removed as their rows arrive, so whatever is left
     * after the query is the set of ids that have no photo row.
     */
    private final ArrayList pendingIds = Lists.newArrayList();
    /**
     * Holds the ids as strings, in the same order as pendingIds. These are the bind values for the
     * ? placeholders.
     */
    private final ArrayList pendingIdStrings = Lists.newArrayList();
    private final ContentResolver mResolver;
    final ContactPhotoManager owner;
    private Handler handler;

    public ContactPhotoLoader(ContactPhotoManager owner,
                              ContentResolver resolver) {
        super("ContactPhotoLoader");
        this.owner = owner;
        this.mResolver = resolver;
    }

    private void loadPendingPhotos() {
        // The owner fills both lists. An empty result skips the query and the null-caching
        // entirely.
        owner.collectPendingIds(pendingIds, pendingIdStrings);
        int count = pendingIds.size();
        if (count != 0) {
            mStringBuilder.setLength(0);
            mStringBuilder.append("_id IN(");
            // Builds one placeholder per id, so three ids give "_id IN(?,?,?)". The placeholder
            // count matches the array passed as selection arguments.
            for (int i = 0; i < count; i++) {
                if (i != 0) {
                    mStringBuilder.append(',');
                }
                mStringBuilder.append('?');
            }

            mStringBuilder.append(')');
            Cursor cursor = null;

            try {
                cursor = this.mResolver.query(ContactsContract.Data.CONTENT_URI,
                        owner.PHOTO_PROJECTION, mStringBuilder.toString(),
                        (String[]) pendingIdStrings.toArray(ContactPhotoManager.EMPTY_ARRAY), null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Column 0 is read as the id and column 1 as the photo, so the owner's
                        // PHOTO_PROJECTION must list them in that order. Boxing into a Long
                        // matters for the remove call below.
                        Long id = cursor.getLong(0);
                        byte[] photo = cursor.getBlob(1);
                        this.owner.cachePhoto(id, photo);

                        // Because id is a Long, this calls remove(Object) and drops the matching
                        // id. A primitive long would not select this overload.
                        pendingIds.remove(id);
                    }

                }

            } finally {
                // The close runs in finally, so the cursor is released even if the query or
                // cachePhoto throws.
                if (cursor != null) {
                    cursor.close();
                }
            }

            // ids without a photo row are cached as having no photo
            int pendingCount = pendingIds.size();
            for (int i = 0; i < pendingCount; i++) {
                owner.cachePhoto((Long) pendingIds.get(i), null);
            }

        }
    }

    public void requestLoad() {
        // The handler is created lazily on this thread's looper. Messages sent to it are therefore
        // handled on the loader thread, not on the caller's thread.
        if (handler == null)
            handler = new Handler(getLooper(), this);

        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        loadPendingPhotos();
        // Each pass, whether or not anything was loaded, ends with this message to the owner's
        // handler, which runs on the owner's thread.
        owner.handler.sendEmptyMessage(ContactPhotoManager.MESSAGE_PHOTOS_NEEDED);
        return true;
    }
}
