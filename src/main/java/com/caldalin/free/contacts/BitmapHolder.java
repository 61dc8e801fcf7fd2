package com.caldalin.free.contacts;

import java.lang.ref.SoftReference;

/**
 * A photo cache entry of ContactPhotoManager. State 0 needs loading, 1 is being loaded and 2 is
 * finished; a finished entry without a reference has no photo.
 */
class BitmapHolder {
    int state;

    SoftReference bitmapRef;
}
