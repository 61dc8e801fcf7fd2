package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TwelveKeyDialerTest {
    private Activity activity;
    private TwelveKeyDialer dialer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.twelve_key_dialer);
        dialer = (TwelveKeyDialer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        dialer.onShown();
    }

    private void type(String keys) {
        ViewGroup pad = (ViewGroup) dialer.findViewById(R.id.dialpad);
        for (char c : keys.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                TextView key = (TextView) pad.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
    }

    private String digits() {
        return ((TextView) dialer.findViewById(R.id.digits)).getText().toString();
    }

    private int overlay() {
        return dialer.findViewById(R.id.dialerOverlay).getVisibility();
    }

    private void callState(int state) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(tm).setCallState(state);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typingShowsTheDigitsAndDeleteRemovesTheLast() {
        type("55512");
        assertEquals("55512", digits());
        dialer.findViewById(R.id.deleteButton).performClick();
        assertEquals("5551", digits());
    }

    @Test
    public void callDialsTheNumberAndTheOverlayStaysUntilThePhoneIsIdle() {
        type("55512");
        dialer.findViewById(R.id.dialButton).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:55512", intent.getData().toString());
        assertEquals(View.VISIBLE, overlay());

        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(View.VISIBLE, overlay());
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(View.GONE, overlay());
    }

    @Test
    public void anEmptyNumberDialsNothingAndDeleteLeavesItEmpty() {
        dialer.findViewById(R.id.deleteButton).performClick();
        assertEquals("", digits());
        dialer.findViewById(R.id.dialButton).performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, overlay());
    }
}
