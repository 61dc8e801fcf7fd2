/*
 * Robolectric tests of ApplicationBar and the menu panel inside PromotionActivity. The first test
 * drives the bar through numbered styles and compares button texts and visibility. The second taps
 * the centre toggle and checks that a newly started activity reads the same filter. The third
 * clicks four panel buttons and checks the intent each one starts.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.caldalin.free.contacts.promotion.PromotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The title bar and the menu panel, as the promotion list holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationBarTest {
    private PromotionActivity start() {
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before findViewById is called.
        return Robolectric.buildActivity(PromotionActivity.class).setup().get();
    }

    private static String text(Button button) {
        return button.getText().toString();
    }

    @Test
    public void stylesShowTheirButtonsAndLabels() {
        ApplicationBar bar = (ApplicationBar) start().findViewById(R.id.application_bar);
        // Before any setBarStyle call, the bar shows the promotion screen's title and hides the
        // left button.
        assertEquals("More apps", bar.getCenterTitle().getText().toString());
        assertEquals(View.GONE, bar.getLeftButton().getVisibility());

        // Each style sets the buttons anew, so the checks after each call reflect that style
        // alone.
        bar.setBarStyle(0);
        assertEquals("+", text(bar.getRightButton()));
        assertEquals("Edit", text(bar.getLeftButton()));
        assertEquals("Favorites", bar.getCenterTitle().getText().toString());

        // Style 2 hides the title and shows the All/Missed button pair in its place.
        bar.setBarStyle(2);
        assertEquals(View.GONE, bar.getLeftButton().getVisibility());
        assertEquals(View.GONE, bar.getCenterTitle().getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.applicationBarCenterButtons).getVisibility());
        assertEquals("All", text((Button) bar.findViewById(R.id.applicationBarCenterButtonLeft)));
        assertEquals("Missed", text((Button) bar.findViewById(R.id.applicationBarCenterButtonRight)));
        assertEquals("Edit", text(bar.getRightButton()));

        // Style 18 relabels both side buttons, and getBarStyle returns the number that was set.
        bar.setBarStyle(18);
        assertEquals("Clear", text(bar.getLeftButton()));
        assertEquals("Done", text(bar.getRightButton()));
        assertEquals(18, bar.getBarStyle());

        // A style number with no layout of its own, such as 99, hides the right button.
        bar.setBarStyle(99);
        assertEquals(View.GONE, bar.getRightButton().getVisibility());
    }

    @Test
    public void centreToggleRemembersTheFilter() {
        ApplicationBar bar = (ApplicationBar) start().findViewById(R.id.application_bar);
        assertEquals("allcalls", bar.getSelectedFilter());
        View missed = bar.findViewById(R.id.applicationBarCenterButtonRight);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the filter already changes on touch down, before any click.
        missed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("misscalls", bar.getSelectedFilter());

        // A second activity reads back "misscalls", so the choice outlives the bar that made it.
        ApplicationBar again = (ApplicationBar) start().findViewById(R.id.application_bar);
        assertEquals("misscalls", again.getSelectedFilter());
    }

    @Test
    public void menuButtonsSendTheirIntents() {
        PromotionActivity activity = start();
        View panel = activity.findViewById(R.id.ifree);

        panel.findViewById(R.id.button1).performClick();
        // The email button starts a chooser; the ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("developer@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        panel.findViewById(R.id.button2).performClick();
        // The share button also wraps its intent in a chooser, with the recommendation string as
        // its text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.recommendation_str), share.getStringExtra(Intent.EXTRA_TEXT));

        panel.findViewById(R.id.button3).performClick();
        // The third button opens the app's market page by URI.
        assertEquals("market://details?id=com.caldalin.free.contacts",
                shadowOf(activity).getNextStartedActivity().getDataString());

        panel.findViewById(R.id.button4).performClick();
        // The fourth button starts PromotionActivity again.
        assertEquals(PromotionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
