package com.android.providers.telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.android.providers.ProvidersDatabaseHelper;

/**
 * Stand-in for the phone's SIM contacts provider (authority icc): the SIM's abbreviated dialing
 * numbers (adn) in the adn table of ProvidersDatabaseHelper. Rows are read with the columns name,
 * number, emails (comma separated) and _id; a new row takes its name from "tag", as on the SIM.
 */
public class IccProvider extends ContentProvider {
    private static final int ADN = 1;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("icc", "adn", ADN);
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
        if (uriMatcher.match(uri) != ADN) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return dbHelper.getWritableDatabase().query("adn", projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != ADN) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        ContentValues row = new ContentValues();
        row.put("name", values.getAsString("tag"));
        row.put("number", values.getAsString("number"));
        row.put("emails", values.getAsString("emails"));
        long id = dbHelper.getWritableDatabase().insert("adn", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
