package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.CallLog;

import com.android.providers.ProvidersDatabaseHelper;

/**
 * Stand-in for the phone's call log provider (authority call_log): CallLog.Calls rows in the
 * calls table of ProvidersDatabaseHelper, queried, inserted, updated and deleted as asked.
 */
public class CallLogProvider extends ContentProvider {
    private static final int CALLS = 1;
    private static final int CALLS_ID = 2;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(CallLog.AUTHORITY, "calls", CALLS);
        uriMatcher.addURI(CallLog.AUTHORITY, "calls/#", CALLS_ID);
    }

    private ProvidersDatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new ProvidersDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] whereArgs = whereArgs(uri);
        Cursor c = dbHelper.getWritableDatabase().query("calls", projection,
                DatabaseUtils.concatenateWhere(whereArgs == null ? null : "_id=?", selection),
                ProvidersDatabaseHelper.concatArgs(whereArgs, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), CallLog.Calls.CONTENT_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != CALLS) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        long id = dbHelper.getWritableDatabase().insert("calls", null, values);
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] whereArgs = whereArgs(uri);
        int count = dbHelper.getWritableDatabase().update("calls", values,
                DatabaseUtils.concatenateWhere(whereArgs == null ? null : "_id=?", selection),
                ProvidersDatabaseHelper.concatArgs(whereArgs, selectionArgs));
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] whereArgs = whereArgs(uri);
        int count = dbHelper.getWritableDatabase().delete("calls",
                DatabaseUtils.concatenateWhere(whereArgs == null ? null : "_id=?", selection),
                ProvidersDatabaseHelper.concatArgs(whereArgs, selectionArgs));
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri, where the platform's call log provider gives the calls
        // directory type for calls and the item type for calls/#.
        return null;
    }

    /**
     * The id of a calls/# uri as the argument of "_id=?", or null for all calls.
     */
    private String[] whereArgs(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case CALLS:
                return null;
            case CALLS_ID:
                return new String[]{uri.getLastPathSegment()};
            default:
                // The platform's provider also answers calls/filter/ with a number
                // (CallLog.Calls.CONTENT_FILTER_URI), but here that uri, like any other besides
                // calls and calls/#, throws.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }
}
