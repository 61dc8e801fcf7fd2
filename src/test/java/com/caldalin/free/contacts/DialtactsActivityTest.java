/*
 * Checks under Robolectric the tabs the dialer activity builds and the crash handler it puts on
 * the current thread. The first test moves between tabs by tag and reads each tab's content from
 * its shadowed spec. The second calls the uncaught-exception handler directly, then looks at the
 * shadowed alarm manager and process.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Contacts;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class DialtactsActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
     * activity.
     */
    private final DialtactsActivity activity =
            Robolectric.buildActivity(DialtactsActivity.class).setup().get();

    private String currentTabClass(TabHost tabs) {
        Intent intent = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
        // A tab whose content is a view has no intent, so null is returned instead of being
        // dereferenced; that is why the keypad tab is checked by its view id below.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void opensOnItsTabsAndSwitches() {
        TabHost tabs = activity.getTabHost();
        // The recents tab is the one shown first, and the last step returns to it by tag.
        assertEquals(RecentCallsListActivity.class.getName(), currentTabClass(tabs));
        tabs.setCurrentTabByTag("keypad");
        assertEquals(R.id.dialer, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentViewId());
        tabs.setCurrentTabByTag("contacts");
        assertEquals(ContactsListActivity.class.getName(), currentTabClass(tabs));
        tabs.setCurrentTabByTag("favorites");
        assertEquals(Contacts.Intents.UI.LIST_STARRED_ACTION,
                shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getAction());
        tabs.setCurrentTabByTag("recents");
        assertEquals(RecentCallsListActivity.class.getName(), currentTabClass(tabs));
    }

    @Test
    public void crashSchedulesARestartAndEndsTheProcess() {
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashRestartHandler);
        long before = System.currentTimeMillis();
        // The handler is called directly on the test thread, so its effects can be checked right
        // after it returns.
        handler.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The restart must come at least one second after the crash; before is read ahead of the
        // call, so a slow run cannot break this bound.
        assertTrue(alarm.getTriggerAtMs() >= before + 1000);
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DialtactsActivity.class.getName(), restart.getComponent().getClassName());
        // ShadowProcess records the kill instead of ending the test JVM, so the pid can be
        // checked.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
