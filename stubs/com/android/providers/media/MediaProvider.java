package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.providers.ProvidersDatabaseHelper;

/**
 * Stand-in for the phone's media provider (authority media): MediaStore.Images.Media rows in the
 * images table of ProvidersDatabaseHelper, inserted and queried (all, or one by its uri).
 */
public class MediaProvider extends ContentProvider {
    private static final int IMAGES = 1;
    private static final int IMAGES_ID = 2;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(MediaStore.AUTHORITY, "*/images/media", IMAGES);
        uriMatcher.addURI(MediaStore.AUTHORITY, "*/images/media/#", IMAGES_ID);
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
        String where;
        String[] whereArgs;
        switch (uriMatcher.match(uri)) {
            case IMAGES:
                where = null;
                whereArgs = null;
                break;
            case IMAGES_ID:
                where = "_id=?";
                whereArgs = new String[]{uri.getLastPathSegment()};
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        Cursor c = dbHelper.getWritableDatabase().query("images", projection,
                DatabaseUtils.concatenateWhere(where, selection),
                ProvidersDatabaseHelper.concatArgs(whereArgs, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != IMAGES) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        Uri newUri = ContentUris.withAppendedId(uri,
                dbHelper.getWritableDatabase().insert("images", null, values));
        getContext().getContentResolver().notifyChange(newUri, null);
        return newUri;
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
