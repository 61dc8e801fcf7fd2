package com.caldalin.free.contacts.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class SaveRunnable implements Runnable {
    final PhotoEditor editor;

    SaveRunnable(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // Progress is shown before the drawable is checked; with no drawable the callback gets no
        // uri, which closes the progress and keeps the editor open.
        DialogHelper.showProgress();
        SaveUriCallback callback = new SaveUriCallback(this);
        Drawable d = editor.imageView.getDrawable();
        if (d != null) {
            // The image view must hold a BitmapDrawable; any other type throws ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            // Passes the source uri so the saved copy can inherit its date and location. The task
            // gets the save action's copy, since it recycles what it saves.
            new SaveImageTask(editor, editor.imageUri, callback).execute(editor.saveAction.process(bitmap));
        } else {
            callback.onUriSaved(null);
        }
    }
}
