/*
 * Hides the dialer's overlay when the call state returns to idle, and leaves it unchanged for
 * other states or when it is not shown.
 */
package com.caldalin.free.contacts;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class DialerPhoneStateListener extends PhoneStateListener {
    final TwelveKeyDialer dialer;

    DialerPhoneStateListener(TwelveKeyDialer dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_IDLE && dialer.isOverlayShown()) {
            dialer.showOverlay(false);
        }
    }
}
