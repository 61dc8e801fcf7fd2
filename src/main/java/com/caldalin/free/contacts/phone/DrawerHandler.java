/*
 * Runs sliding-drawer animation work from the message queue. Message code 1000 calls the drawer's
 * doAnimation on the handler's thread, and every other code is dropped.
 */
package com.caldalin.free.contacts.phone;

import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler {
    final EasySlidingDrawer drawer;

    DrawerHandler(EasySlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @SuppressWarnings({ "synthetic-access" })
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
        	drawer.doAnimation();
            break;
        default:
            break;
        }
    }
}
