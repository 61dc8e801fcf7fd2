package com.caldalin.free.contacts.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

/**
 * Runs the editor's effect (its ApplyAction) on the shown image off the UI thread and hands the
 * new bitmap to the callback on the UI thread.
 */
class ProcessImageTask extends AsyncTask<Drawable, Void, Bitmap> {
    final PhotoEditor editor;
    final BitmapCallback callback;

    ProcessImageTask(PhotoEditor editor, BitmapCallback callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Drawable... drawables) {
        // The image view only ever gets bitmaps from the editor, null for an unreadable image.
        Bitmap source = ((BitmapDrawable) drawables[0]).getBitmap();
        return source == null ? null : editor.applyAction.process(source);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onBitmapReady(bitmap);
    }
}
