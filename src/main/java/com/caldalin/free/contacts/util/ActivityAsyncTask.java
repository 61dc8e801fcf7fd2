package com.caldalin.free.contacts.util;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * AsyncTask that works for an activity: the work runs off the UI thread with the activity at
 * hand, and the result comes back on the UI thread unless the activity is finishing by then.
 */
public abstract class ActivityAsyncTask extends AsyncTask<Void, Void, Object> {
    private final Activity mActivity;

    public ActivityAsyncTask(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected final Object doInBackground(Void... params) {
        return doInBackground(mActivity, params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A finishing activity no longer shows anything, so its result is dropped.
        if (!mActivity.isFinishing()) {
            onPostExecute(mActivity, result);
        }
    }

    protected abstract Object doInBackground(Object activity, Object[] params);

    protected abstract void onPostExecute(Object activity, Object result);
}
