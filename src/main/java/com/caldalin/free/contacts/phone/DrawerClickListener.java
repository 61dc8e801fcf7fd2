/*
 * Toggles the sliding drawer when it is clicked, animated or instant according to the drawer's
 * mAnimateOnClick flag. While mLocked is set, the click is only logged.
 */
package com.caldalin.free.contacts.phone;

import android.util.Log;
import android.view.View;

class DrawerClickListener implements View.OnClickListener {
    final EasySlidingDrawer drawer;

    DrawerClickListener(EasySlidingDrawer theDrawer) {
        drawer = theDrawer;
    }

    @Override
    @SuppressWarnings({ "AccessDefaultField" })
    public void onClick(View v) {
    	Log.d("pop","mLocked in onClick():"+drawer.mLocked);
        if (!drawer.mLocked) {
            if (drawer.mAnimateOnClick) {
                drawer.animateToggle();
            } else {
                drawer.toggle();
            }
        }
    }
}
