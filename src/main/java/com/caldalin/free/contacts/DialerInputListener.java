/*
 * Receives a new dial string through j, stores it in the dialer's dialString and then calls
 * updateDialString.
 */
package com.caldalin.free.contacts;

class DialerInputListener implements com.android.a.a_2 {
    final TwelveKeyDialer dialer;

    DialerInputListener(TwelveKeyDialer dialer) {
        this.dialer = dialer;
    }

    public void j(String s) {
        dialer.dialString = s;
        dialer.updateDialString();
    }
}
