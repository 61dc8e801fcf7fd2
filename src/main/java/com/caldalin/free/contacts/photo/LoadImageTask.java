package com.caldalin.free.contacts.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the image of a uri (content or file) off the UI thread and hands it to the callback on
 * the UI thread; null when it cannot be read.
 */
class LoadImageTask extends AsyncTask<Uri, Void, Bitmap> {
    final PhotoEditor editor;
    final BitmapLoadedCallback callback;

    LoadImageTask(PhotoEditor editor, BitmapLoadedCallback callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        InputStream in = null;
        try {
            in = editor.getContentResolver().openInputStream(uris[0]);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onBitmapLoaded(bitmap);
    }
}
