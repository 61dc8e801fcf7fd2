/*
 * Drives RecentCallsListActivity under Robolectric against call-log and contact providers filled
 * through Providers, and checks what its list shows and what its buttons, keys and rows do. Each
 * test adds contacts and calls first, then calls open, which builds the activity and runs settle.
 * Because queries and contact lookups answer on loopers, actions that change the list are followed
 * by settle before rows are read. Rows are read by position from the laid-out ListView, and count
 * reads the provider directly to see what the activity wrote or deleted.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalin.free.contacts.ui.RecentCallListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecentCallsListActivityTest {
    private static final long DAY = DateUtils.DAY_IN_MILLIS;
    /**
     * Read once per test; every call date is set relative to it, so "today", "yesterday" and
     * weekday labels line up with what the activity computes.
     */
    private final long now = System.currentTimeMillis();
    private RecentCallsListActivity activity;

    @Before
    public void setUp() {
        // The platform's clock reads the same time as the app's.
        SystemClock.setCurrentTimeMillis(now);
        // Registered before any test adds rows or opens the activity, so inserts and the
        // activity's queries reach the same providers.
        Providers.register();
    }

    private void open() {
        // setup() runs the activity through create, start and resume; settle then lets its queries
        // finish before any row is read.
        activity = Robolectric.buildActivity(RecentCallsListActivity.class).setup().get();
        settle();
    }

    /** Lets the call-log queries, the contact lookups and the list's layout finish. */
    private void settle() {
        // Ten rounds of idling every looper with a short sleep give background query threads time
        // to post, and work posted in one round is handled in the next.
        for (int i = 0; i < 10; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            SystemClock.sleep(10);
        }
        ListView list = activity.getListView();
        // The explicit measure and layout at 480 by 2000 makes the ListView create a child view
        // per visible row, which row and getChildCount rely on.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private RecentCallListItem row(int position) {
        // Child index matches the list position only while the first row sits at the top, as it
        // does with the few rows these tests add.
        return (RecentCallListItem) activity.getListView().getChildAt(position);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A touch-down is dispatched before performClick, as a finger presses before release;
        // settle then lets any requery from the click finish.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.performClick();
        settle();
    }

    private void tapRow(int position) {
        ListView list = activity.getListView();
        // Uses the list's item click path with the row's id, as a tap on a row would, but does not
        // settle afterwards.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    private Intent started() {
        // Takes the next intent the activity started and moves past it, so two calls in a row
        // return two different intents, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private int count(String selection) {
        // Reads the provider directly rather than the activity's list, so selections use call-log
        // column names and a null selection counts every call.
        Cursor c = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, selection, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void listShowsEachCallWithNameOrNumberTypeAndDateAndMissedOnlyMissed() {
        // Only the first call's number matches this contact, so only that row shows a name and
        // number type; the others show the number itself.
        Providers.addContact("Alice Young", false, "4155551234");
        Providers.addCall("4155551234", null, CallLog.Calls.INCOMING_TYPE, now - 60000, 30);
        Providers.addCall("5550100", null, CallLog.Calls.OUTGOING_TYPE, now - DAY, 10);
        Providers.addCall("5550101", null, CallLog.Calls.MISSED_TYPE, now - 3 * DAY, 0);
        Calendar old = Calendar.getInstance();
        old.set(2020, Calendar.MARCH, 5);
        // A date years back falls outside the weekday range and shows as a short numeric date.
        Providers.addCall("5550102", null, CallLog.Calls.INCOMING_TYPE, old.getTimeInMillis(), 5);
        open();

        assertEquals(4, activity.getListView().getChildCount());
        assertEquals("Alice Young", text(row(0), R.id.line1));
        assertEquals("Mobile", text(row(0), R.id.number));
        assertEquals("Incoming call", text(row(0), R.id.call_type));
        // A call a minute old shows its time of day: hour without a leading zero, minutes, a
        // narrow no-break space and AM or PM, such as 3:07 PM.
        assertEquals(String.format("%tl:%<tM\u202f%<Tp", now - 60000), text(row(0), R.id.date));
        assertEquals("555-0100", text(row(1), R.id.line1));
        assertEquals("Outgoing call", text(row(1), R.id.call_type));
        assertEquals("Yesterday", text(row(1), R.id.date));
        assertEquals("Missed call", text(row(2), R.id.call_type));
        // Three days back shows the weekday's full name rather than a date.
        assertEquals(String.format("%tA", now - 3 * DAY), text(row(2), R.id.date));
        assertEquals("3/5/20", text(row(3), R.id.date));
        // The contact's name and number type are written back to its call.
        assertEquals(1, count("name='Alice Young' AND numbertype=2"));

        // The right center button filters to missed calls, leaving the single missed call.
        tap(activity.findViewById(R.id.applicationBarCenterButtonRight));
        assertEquals(1, activity.getListView().getChildCount());
        assertEquals("555-0101", text(row(0), R.id.line1));
    }

    @Test
    public void tapDialsTheRowAndCallKeyTheFullerNumberButNotUndialableOnes() {
        Providers.addContact("Bob", false, "+14155559876");
        // The number -2 is listed as Private number and can't be dialled, so neither a row tap nor
        // the call key starts anything for it.
        Providers.addCall("-2", null, CallLog.Calls.INCOMING_TYPE, now - 1000, 0);
        Providers.addCall("5559876", null, CallLog.Calls.INCOMING_TYPE, now - 2000, 0);
        open();

        assertEquals("Private number", text(row(0), R.id.line1));
        tapRow(0);
        assertNull(started());
        activity.onKeyUp(KeyEvent.KEYCODE_CALL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CALL));
        assertNull(started());

        tapRow(1);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5559876", call.getData().toString());

        activity.getListView().setSelection(1);
        // The call key on the selected row dials the contact's stored +14155559876, the number the
        // logged 5559876 matched, while a row tap dials the number as logged; the plus is encoded
        // as %2B in the tel URI.
        activity.onKeyUp(KeyEvent.KEYCODE_CALL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CALL));
        assertEquals("tel:%2B14155559876", started().getData().toString());
    }

    @Test
    public void editClearConfirmEmptiesTheLogOrItsMissedCallsAndDoneLeavesEditing() {
        Providers.addCall("5550100", null, CallLog.Calls.OUTGOING_TYPE, now - 1000, 10);
        Providers.addCall("5550101", null, CallLog.Calls.MISSED_TYPE, now - 2000, 0);
        open();
        ApplicationBar bar = activity.filterBar;

        tap(activity.findViewById(R.id.applicationBarCenterButtonRight));
        // With the missed filter on, Edit turns into Done and shows each row's delete button.
        tap(bar.getRightButton());
        assertEquals("Done", bar.getRightButton().getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.delete_button).getVisibility());
        // The left button in editing asks to clear; confirming removes only what the filter shows,
        // the one missed call, so the outgoing call stays and the filtered list shows its empty
        // view.
        tap(bar.getLeftButton());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Clear", ((Button) dialog.findViewById(R.id.positive)).getText().toString());
        dialog.findViewById(R.id.positive).performClick();
        settle();
        assertEquals(1, count(null));
        assertEquals(0, count("type=3"));
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());

        // Done leaves editing, and the left center button returns to all calls, where the delete
        // button is hidden again.
        tap(bar.getRightButton());
        assertEquals("Edit", bar.getRightButton().getText().toString());
        tap(activity.findViewById(R.id.applicationBarCenterButtonLeft));
        assertEquals(1, activity.getListView().getChildCount());
        assertEquals(View.GONE, row(0).findViewById(R.id.delete_button).getVisibility());
        // Clearing with no filter deletes every call and hides the list.
        tap(bar.getRightButton());
        tap(bar.getLeftButton());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        settle();
        assertEquals(0, count(null));
        assertEquals(View.GONE, activity.getListView().getVisibility());
    }

    @Test
    public void openingMarksMissedCallsSeenAndMenuTogglesThePanelThatBackHidesFirst() {
        Providers.addCall("5550101", null, CallLog.Calls.MISSED_TYPE, now - 2000, 0);
        Providers.addCall("5550100", null, CallLog.Calls.INCOMING_TYPE, now - 1000, 10);
        open();
        // Opening marks missed calls as no longer new but leaves other new calls as they were.
        assertEquals(0, count("type=3 AND new=1"));
        assertEquals(1, count("type=1 AND new=1"));

        View panel = activity.findViewById(R.id.menu_panel);
        // Back closes the menu panel the menu key opened, and only a second back finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailsButtonOpensTheNumberScreenOrTheContact() {
        long bob = Providers.addContact("Bob", false, "5559876");
        Providers.addCall("5559876", null, CallLog.Calls.INCOMING_TYPE, now - 1000, 0);
        Providers.addCall("5550100", null, CallLog.Calls.MISSED_TYPE, now - 2000, 0);
        open();

        // A number with no contact opens CallLogWithoutContactActivity with the number, the row's
        // position and mode 0; a contact's number instead views that contact by its id.
        row(1).findViewById(R.id.details_button).performClick();
        Intent intent = started();
        assertEquals(CallLogWithoutContactActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5550100", intent.getStringExtra("phoneNum"));
        assertTrue(intent.getBooleanExtra("hasCallLogs", false));
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(0, intent.getIntExtra("mode", -1));

        row(0).findViewById(R.id.details_button).performClick();
        intent = started();
        assertEquals("com.caldalin.free.contacts.ViewContactActivity", intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI + "/" + bob, intent.getData().toString());
        assertEquals("5559876", intent.getStringExtra("phoneNumber"));
        assertEquals("recentcallincontact", intent.getStringExtra("from"));
        assertEquals(0, intent.getIntExtra("position", -1));
    }

    @Test
    public void rowMenuOpensOneRowAtATimeAndActsOnItsCall() {
        Providers.addCall("5550100", null, CallLog.Calls.OUTGOING_TYPE, now - 1000, 10);
        Providers.addCall("5550101", null, CallLog.Calls.MISSED_TYPE, now - 2000, 0);
        open();
        // Delete buttons are shown only while editing, so Edit is tapped first.
        tap(activity.filterBar.getRightButton());

        row(0).findViewById(R.id.delete_button).performClick();
        // Opening the second row's menu closes the first; the row with the open menu reads state 3
        // and the other falls back to 2.
        row(1).findViewById(R.id.delete_button).performClick();
        assertEquals(2, row(0).getState());
        assertEquals(View.GONE, row(0).findViewById(R.id.item_menu).getVisibility());
        assertEquals(3, row(1).getState());

        // Sending a message starts an smsto intent for the row's number and closes that row's
        // menu.
        row(1).findViewById(R.id.menu_send_message).performClick();
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550101", sms.getData().toString());
        assertEquals(2, row(1).getState());

        row(0).findViewById(R.id.delete_button).performClick();
        // Deleting through the row menu removes that call from the provider and, after settle, its
        // row from the list.
        row(0).findViewById(R.id.menu_delete).performClick();
        settle();
        assertEquals(0, count("number='5550100'"));
        assertEquals(1, activity.getListView().getChildCount());
    }
}
