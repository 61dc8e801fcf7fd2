/*
 * Dialog click handler that clears the recent calls activity's call log for any button, since
 * which is ignored.
 */
package com.caldalin.free.contacts;

import android.content.DialogInterface;

class RecentCallsDialogListener implements DialogInterface.OnClickListener {
    final RecentCallsListActivity recentCallsActivity;

    RecentCallsDialogListener(RecentCallsListActivity activity) {
        recentCallsActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        recentCallsActivity.clearCallLog();
    }
}
