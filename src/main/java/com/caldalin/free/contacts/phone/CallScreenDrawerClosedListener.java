/*
 * Makes the call screen's ad view visible again when the drawer closes. The null check covers a
 * screen that has no ad view.
 */
package com.caldalin.free.contacts.phone;

import android.view.View;

class CallScreenDrawerClosedListener implements DrawerClosedListener {
    final CallScreenActivity activity;

    CallScreenDrawerClosedListener(CallScreenActivity act) {
        activity = act;
    }

    @Override
    @SuppressWarnings({"AccessDefaultField"})
    public void onDrawerClosed() {
        if(activity.adView!=null) {
            activity.adView.setVisibility(View.VISIBLE);
        }
    }


}
