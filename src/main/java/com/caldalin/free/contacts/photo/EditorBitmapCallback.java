package com.caldalin.free.contacts.photo;

import android.graphics.Bitmap;

/**
 * Callback to apply a bitmap image to the image view.
 */
class EditorBitmapCallback implements BitmapLoadedCallback {
    final PhotoEditor editor;

    EditorBitmapCallback(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Puts the loaded bitmap in the view and closes the progress dialog shown by loadImage.
        editor.imageView.setImageBitmap(bitmap);
        DialogHelper.dismissDialog();
    }
}
