package com.caldalin.free.contacts.phone;

import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caldalin.free.contacts.R;

/**
 * The call screen as an overlay window over other apps, showing the number and its label. Its
 * receiver keeps it in step with the phone state and closes it when the phone goes idle.
 */
class CallScreen extends WindowOverlay {
    TextView nameText;
    TextView labelText;
    private final View screenView;
    private final ScreenPhoneStatusReceiver callStateReceiver;

    CallScreen(Context context, String phoneNumber) {
        super(context);
        screenView = LayoutInflater.from(context).inflate(R.layout.call_screen_overlay, null);
        nameText = (TextView) screenView.findViewById(R.id.name);
        labelText = (TextView) screenView.findViewById(R.id.phone_label);
        nameText.setText(phoneNumber);
        callStateReceiver = new ScreenPhoneStatusReceiver(this);
    }

    void show() {
        windowManager.addView(screenView, layoutParams);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        iFilter.addAction("android.intent.action.PHONE_STATE");
        mContext.registerReceiver(callStateReceiver, iFilter);
    }

    final void closeScreen() {
        mContext.unregisterReceiver(callStateReceiver);
        windowManager.removeView(screenView);
    }
}
