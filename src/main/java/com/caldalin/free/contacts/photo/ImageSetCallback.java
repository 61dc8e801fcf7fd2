package com.caldalin.free.contacts.photo;

import android.graphics.Bitmap;

/**
 * Callback for the processed bitmap to be applied to the image and
 * dismiss the progress dialog.
 */
class ImageSetCallback implements BitmapCallback {
    final ApplyClickListener editor;

    ImageSetCallback(ApplyClickListener editor) {
        this.editor = editor;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Shows the processed bitmap, then closes the progress dialog opened by
        // ApplyClickListener.
        editor.editor.imageView.setImageBitmap(bitmap);
        
        DialogHelper.dismissDialog();
    }
}
