package com.caldalin.free.contacts.photo;

import android.net.Uri;

/**
 * A callback to notify the caller with the saved image URI, or null if saving failed.
 */
public interface UriCallback {
    /**
     * Receives the inserted media uri, or null when saving failed.
     */
    void onUriSaved(Uri uri);
}
