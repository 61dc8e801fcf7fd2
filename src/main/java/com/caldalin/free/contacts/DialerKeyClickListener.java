package com.caldalin.free.contacts;

import android.view.View;
import android.widget.TextView;

class DialerKeyClickListener implements View.OnClickListener {
    final TwelveKeyDialer dialer;

    DialerKeyClickListener(TwelveKeyDialer dialer) {
        this.dialer = dialer;
    }

    public void onClick(View v) {
        // A key adds its own label; delete drops the last character. The new string goes to the
        // input listener, which stores it on the dialer. Delete on an empty string does nothing.
        String s = dialer.dialString;
        if (v.getId() == R.id.deleteButton) {
            if (s.length() == 0) {
                return;
            }
            s = s.substring(0, s.length() - 1);
        } else {
            s = s + ((TextView) v).getText();
        }
        dialer.inputListener.j(s);
    }
}
