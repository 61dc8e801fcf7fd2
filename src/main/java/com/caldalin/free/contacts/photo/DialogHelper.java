package com.caldalin.free.contacts.photo;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The editor's progress dialog: one at a time, shown over the activity given to init.
 */
class DialogHelper {
    private static Activity activity;
    private static CharSequence message;
    private static ProgressDialog progressDialog;

    /**
     * Sets the activity the dialog shows over and its message (null shows only the spinner).
     * A dialog still open from an earlier editor is closed.
     */
    static void init(CharSequence progressMessage, Activity owner) {
        dismissDialog();
        message = progressMessage;
        activity = owner;
    }

    /**
     * Shows the progress dialog unless one is already shown or the activity is closing.
     */
    static void showProgress() {
        if (progressDialog == null && activity != null && !activity.isFinishing()) {
            progressDialog = ProgressDialog.show(activity, null, message, true, false);
        }
    }

    static void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
