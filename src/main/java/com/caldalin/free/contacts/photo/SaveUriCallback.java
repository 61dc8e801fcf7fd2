package com.caldalin.free.contacts.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Callback for the saved image's uri: closes the progress dialog opened by SaveRunnable and, when
 * the image was saved, returns its uri to the caller and closes the editor. After a failure the
 * editor stays open; SaveImageTask, when it ran, has shown the error.
 */
class SaveUriCallback implements UriCallback {
    final SaveRunnable saveRunnable;

    SaveUriCallback(SaveRunnable saveRunnable) {
        this.saveRunnable = saveRunnable;
    }

    @Override
    public void onUriSaved(Uri uri) {
        PhotoEditor editor = saveRunnable.editor;
        editor.savedUri = uri;
        DialogHelper.dismissDialog();
        if (uri != null) {
            editor.setResult(Activity.RESULT_OK, new Intent().setData(uri));
            editor.finish();
        }
    }
}
