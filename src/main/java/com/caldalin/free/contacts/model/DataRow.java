package com.caldalin.free.contacts.model;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One row of a contact (the raw contact itself or one of its data rows) as the editor changes it:
 * the values it was loaded with and the values it holds now. A row the editor adds has no loaded
 * values and a temporary negative _id until it is saved.
 */
public class DataRow {
    private static long nextInsertId = -1;

    private final ContentValues before;
    private final ContentValues after;
    private boolean deleted;

    /**
     * A row loaded from the provider.
     */
    public DataRow(ContentValues values) {
        before = values;
        after = new ContentValues(values);
    }

    /**
     * A new row of the given mimetype.
     */
    public DataRow(String mimeType) {
        before = null;
        after = new ContentValues();
        after.put("_id", nextInsertId--);
        if (mimeType != null) {
            after.put("mimetype", mimeType);
        }
    }

    public String getAsString(String key) {
        return after.getAsString(key);
    }

    public Long getAsLong(String key) {
        return after.getAsLong(key);
    }

    public byte[] getAsByteArray(String key) {
        return after.getAsByteArray(key);
    }

    public void put(String key, String value) {
        after.put(key, value);
    }

    public void put(String key, int value) {
        after.put(key, value);
    }

    public void delete() {
        deleted = true;
    }

    /**
     * A deleted row stays in its raw contact until saved, but is no longer shown.
     */
    public boolean isVisible() {
        return !deleted;
    }

    public boolean isInsert() {
        return before == null;
    }

    /**
     * Adds what saving this row takes: an insert of a new row, a delete of a deleted loaded row,
     * an update of the columns whose value changed. A new row that was deleted again needs
     * nothing. Columns not in the table (the provider's view adds some) are never changed, so
     * they are never written.
     */
    void buildDiff(ArrayList<ContentProviderOperation> ops, Uri tableUri, String parentColumn,
            long parentId, int parentIndex) {
        if (before == null) {
            if (deleted) {
                return;
            }
            ContentValues values = new ContentValues(after);
            values.remove("_id");
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(tableUri)
                    .withValues(values);
            if (parentColumn != null) {
                if (parentIndex >= 0) {
                    builder.withValueBackReference(parentColumn, parentIndex);
                } else {
                    builder.withValue(parentColumn, parentId);
                }
            }
            ops.add(builder.build());
            return;
        }
        Uri rowUri = ContentUris.withAppendedId(tableUri, before.getAsLong("_id"));
        if (deleted) {
            ops.add(ContentProviderOperation.newDelete(rowUri).build());
            return;
        }
        ContentValues changed = new ContentValues();
        for (String key : after.keySet()) {
            String old = before.getAsString(key);
            String now = after.getAsString(key);
            // An empty field that was null in the row is no change.
            if (!TextUtils.equals(old, now) && !(TextUtils.isEmpty(old) && TextUtils.isEmpty(now))) {
                changed.put(key, now);
            }
        }
        if (changed.size() > 0) {
            ops.add(ContentProviderOperation.newUpdate(rowUri).withValues(changed).build());
        }
    }
}
