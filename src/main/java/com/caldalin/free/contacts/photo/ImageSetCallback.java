package com.caldalin.free.contacts.photo;

import android.graphics.Bitmap;

/**
 * Callback for the processed bitmap to be applied to the image and
 * dismiss the progress dialog.
 */
class ImageSetCallback implements BitmapCallback {
    final ApplyClickListener clickListener;

    ImageSetCallback(ApplyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Shows the processed bitmap, then closes the progress dialog opened by
        // ApplyClickListener.
        clickListener.editor.imageView.setImageBitmap(bitmap);
        
        DialogHelper.dismissDialog();
    }
}
