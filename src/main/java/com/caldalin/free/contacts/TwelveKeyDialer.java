package com.caldalin.free.contacts;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Keypad with a digits field, twelve keys, delete and call. Keys hand the new dial string to the
 * input listener; after a call is dialed an overlay covers the keys until the phone is idle again.
 */
public class TwelveKeyDialer extends FrameLayout {

    String dialString = "";
    final com.android.a.a_2 inputListener = new DialerInputListener(this);

    private TextView digitsView;
    private View overlayView;
    private final PhoneStateListener phoneStateListener = new DialerPhoneStateListener(this);

    public TwelveKeyDialer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        digitsView = (TextView) findViewById(R.id.digits);
        overlayView = findViewById(R.id.dialerOverlay);
        DialerKeyClickListener keyListener = new DialerKeyClickListener(this);
        ViewGroup keys = (ViewGroup) findViewById(R.id.dialpad);
        for (int i = 0; i < keys.getChildCount(); i++) {
            keys.getChildAt(i).setOnClickListener(keyListener);
        }
        findViewById(R.id.deleteButton).setOnClickListener(keyListener);
        findViewById(R.id.dialButton).setOnClickListener(new DialerCallClickListener(this));
    }

    /**
     * Starts listening to the call state. Registering reports the current state at once, so an
     * overlay left from a call that ended while hidden goes away.
     */
    public void onShown() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TelephonyManager telephonyManager = (TelephonyManager) getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    void updateDialString() {
        digitsView.setText(dialString);
    }

    boolean isOverlayShown() {
        return overlayView.getVisibility() == View.VISIBLE;
    }

    void showOverlay(boolean show) {
        overlayView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
