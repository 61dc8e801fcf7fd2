/*
 * Each call sends its uri through the matcher to pick a table, and item uris put an _id filter
 * ahead of the caller's own selection.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.android.providers.ProvidersDatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the phone's media provider (authority media): MediaStore.Images.Media rows in the
 * images table and MediaStore.Audio.Media rows (ringtones) in the audio table of
 * ProvidersDatabaseHelper, inserted and queried (all, or one by its uri); an image's uri opens
 * the file its _data column names.
 */
public class MediaProvider extends ContentProvider {
    private static final int IMAGES = 1;
    private static final int IMAGES_ID = 2;
    private static final int AUDIO = 3;
    private static final int AUDIO_ID = 4;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(MediaStore.AUTHORITY, "*/images/media", IMAGES);
        uriMatcher.addURI(MediaStore.AUTHORITY, "*/images/media/#", IMAGES_ID);
        uriMatcher.addURI(MediaStore.AUTHORITY, "*/audio/media", AUDIO);
        uriMatcher.addURI(MediaStore.AUTHORITY, "*/audio/media/#", AUDIO_ID);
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
        int match = uriMatcher.match(uri);
        switch (match) {
            case IMAGES:
            case AUDIO:
                where = null;
                whereArgs = null;
                break;
            case IMAGES_ID:
            case AUDIO_ID:
                where = "_id=?";
                whereArgs = new String[]{uri.getLastPathSegment()};
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        Cursor c = dbHelper.getWritableDatabase().query(tableFor(match), projection,
                DatabaseUtils.concatenateWhere(where, selection),
                ProvidersDatabaseHelper.concatArgs(whereArgs, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = uriMatcher.match(uri);
        if (match != IMAGES && match != AUDIO) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        Uri newUri = ContentUris.withAppendedId(uri,
                dbHelper.getWritableDatabase().insert(tableFor(match), null, values));
        getContext().getContentResolver().notifyChange(newUri, null);
        return newUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws in this stub, whereas the platform's MediaProvider updates the
        // matching rows.
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Every delete throws in this stub, whereas the platform's MediaProvider removes the
        // matching rows.
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (uriMatcher.match(uri) != IMAGES_ID) {
            throw new FileNotFoundException("Unknown uri: " + uri);
        }
        Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        String path = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        if (path == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri in this stub, where the platform's MediaProvider returns a MIME
        // type for the media uris it knows.
        return null;
    }

    private static String tableFor(int match) {
        return match == AUDIO || match == AUDIO_ID ? "audio" : "images";
    }
}
