/*
 * Tests the promotion screen. Its list must match PromotionHelper.buildPromotionList entry by
 * entry, with a name and an icon in each row. A tapped row starts a VIEW intent for that entry's
 * market URL, or shows a toast when no activity can handle it. The menu key shows a panel that
 * back and pause both hide. The fields are set up anew for each test, so every test starts on a
 * fresh resumed activity.
 */
package com.caldalin.free.contacts.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalin.free.contacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {
    /**
     * Field initializers run for every test instance, so each test gets its own resumed activity
     * and list.
     */
    private final ActivityController<PromotionActivity> controller =
            Robolectric.buildActivity(PromotionActivity.class).setup();
    private final PromotionActivity activity = controller.get();
    private final ListView list = (ListView) activity.findViewById(R.id.listview);

    @Test
    public void listShowsEveryAppInOrderWithNameAndIcon() {
        // The expected entries come from the same helper, so the test follows its content rather
        // than a fixed count.
        List expected = PromotionHelper.buildPromotionList(activity);
        assertEquals(expected.size(), list.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(((PromotionItem) expected.get(i)).getName(),
                    ((TextView) row.findViewById(R.id.promotion_title)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.promotion_icon)).getDrawable());
        }
        // The last entry is a publisher search link rather than a details page for one app.
        assertEquals("market://search?q=pub:Caldalin",
                ((PromotionItem) expected.get(expected.size() - 1)).getUrl());
    }

    @Test
    public void tappingARowOpensItsMarketLink() {
        // Position 1 picks the second entry; no row view is passed, so the click listener gets
        // null for it.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.caldalin.free.mms", intent.getDataString());

        // With checkActivities(true), startActivity throws when nothing resolves the intent, so
        // the next tap must end in the no-browser toast instead of a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.promotion_no_browser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuPanelTogglesAndHides() {
        View panel = activity.findViewById(R.id.ifree);
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // With the panel shown, the first back press only hides it and does not finish the
        // activity.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(!activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Pausing hides a shown panel as well, so after resume a single back press finishes the
        // activity.
        controller.pause();
        assertEquals(View.GONE, panel.getVisibility());
        controller.resume();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
