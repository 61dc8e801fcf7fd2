package com.caldalin.free.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialerCallClickListener implements View.OnClickListener {
    final TwelveKeyDialer dialer;

    DialerCallClickListener(TwelveKeyDialer dialer) {
        this.dialer = dialer;
    }

    public void onClick(View v) {
        // With no digits there is nothing to dial. ACTION_CALL dials straight away and needs the
        // CALL_PHONE permission.
        String number = dialer.dialString;
        if (number.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        dialer.getContext().startActivity(intent);
        dialer.showOverlay(true);
    }
}
