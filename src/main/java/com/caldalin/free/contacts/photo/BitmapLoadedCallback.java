package com.caldalin.free.contacts.photo;

import android.graphics.Bitmap;

public interface BitmapLoadedCallback {
    /**
     * Receives the decoded image, or null when it could not be read.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
