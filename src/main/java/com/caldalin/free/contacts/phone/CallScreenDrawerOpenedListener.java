/*
 * Hides the call screen's ad view with GONE when the drawer opens, so it takes no layout space. A
 * screen without an ad view is skipped.
 */
package com.caldalin.free.contacts.phone;

import android.view.View;

class CallScreenDrawerOpenedListener implements DrawerOpenedListener {
    final CallScreenActivity activity;

    CallScreenDrawerOpenedListener(CallScreenActivity act) {
        activity = act;
    }

    @Override
    @SuppressWarnings({"AccessDefaultField"})
    public void onDrawerOpened() {
        if(activity.adView!=null) {
            activity.adView.setVisibility(View.GONE);
        }
    }


}
