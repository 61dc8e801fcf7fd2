/*
 * Receives a bitmap once an image task has produced it.
 */
package com.caldalin.free.contacts.photo;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
