package com.caldalin.free.contacts.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The raw contact the editor works on: its own row and its data rows by mimetype, each as loaded
 * and as changed.
 */
public class RawContactData {
    private final DataRow values;
    private final HashMap<String, ArrayList<DataRow>> dataRows = new HashMap<String, ArrayList<DataRow>>();

    public RawContactData(DataRow values) {
        this.values = values;
    }

    /**
     * Loads the first raw contact of the given contact with its data rows; null when the contact
     * has none.
     */
    public static RawContactData load(ContentResolver resolver, long contactId) {
        RawContactData rawContact = null;
        Cursor c = resolver.query(RawContacts.CONTENT_URI, null, RawContacts.CONTACT_ID + "=?",
                new String[]{String.valueOf(contactId)}, RawContacts._ID);
        try {
            if (c.moveToFirst()) {
                ContentValues rawValues = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, rawValues);
                rawContact = new RawContactData(new DataRow(rawValues));
            }
        } finally {
            c.close();
        }
        if (rawContact == null) {
            return null;
        }
        c = resolver.query(Data.CONTENT_URI, null, Data.RAW_CONTACT_ID + "=?",
                new String[]{rawContact.values.getAsString(RawContacts._ID)}, Data._ID);
        try {
            while (c.moveToNext()) {
                ContentValues rowValues = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, rowValues);
                rawContact.addDataRow(new DataRow(rowValues));
            }
        } finally {
            c.close();
        }
        return rawContact;
    }

    /**
     * The raw contact's own row (_id, account_name, account_type).
     */
    public DataRow getValues() {
        return values;
    }

    /**
     * The first row of the given mimetype, or null.
     */
    public DataRow getDataRow(String mimeType) {
        ArrayList<DataRow> rows = dataRows.get(mimeType);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The rows of the given mimetype, deleted ones included; empty when there are none.
     */
    public ArrayList<DataRow> getDataRows(String mimeType) {
        ArrayList<DataRow> rows = dataRows.get(mimeType);
        if (rows == null) {
            rows = new ArrayList<DataRow>();
            dataRows.put(mimeType, rows);
        }
        return rows;
    }

    public void addDataRow(DataRow row) {
        getDataRows(row.getAsString(Data.MIMETYPE)).add(row);
    }

    /**
     * The operations that write the changes to the contacts provider: a new raw contact first,
     * its data rows referring back to it.
     */
    public ArrayList<ContentProviderOperation> buildOperations() {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        int rawIndex = -1;
        if (values.isInsert()) {
            rawIndex = ops.size();
            values.buildDiff(ops, RawContacts.CONTENT_URI, null, 0, -1);
        }
        long rawId = values.getAsLong(RawContacts._ID);
        for (ArrayList<DataRow> rows : dataRows.values()) {
            for (DataRow row : rows) {
                row.buildDiff(ops, Data.CONTENT_URI, Data.RAW_CONTACT_ID, rawId, rawIndex);
            }
        }
        return ops;
    }
}
