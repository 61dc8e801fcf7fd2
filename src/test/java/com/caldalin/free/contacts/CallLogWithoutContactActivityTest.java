/*
 * Robolectric tests of CallLogWithoutContactActivity, the screen for a number that has no saved
 * contact. setUp registers providers through Providers, then adds two calls for NUMBER and one for
 * another number. open() starts the screen with the extras it reads: phoneNum, hasCallLogs,
 * position and mode. settle() drains every looper so that the header's queries deliver their
 * results. The tests cover the header and call list, the missed-only mode, the contact photo and
 * bar name, the four action buttons and back, and how results from the contact editor lead to a
 * view of the saved contact.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CallLogWithoutContactActivityTest {
    /**
     * The call list is filtered by this number; the third call in setUp uses another number, so it
     * must never appear.
     */
    private static final String NUMBER = "5550001";

    private ActivityController<CallLogWithoutContactActivity> controller;
    private CallLogWithoutContactActivity activity;

    @Before
    public void setUp() {
        Providers.register();
        Providers.addCall(NUMBER, null, CallLog.Calls.INCOMING_TYPE, 1000000000000L, 75);
        // The missed call is 100000 ms newer than the incoming one, so newest-first order puts it
        // at row 0.
        Providers.addCall(NUMBER, null, CallLog.Calls.MISSED_TYPE, 1000000100000L, 0);
        Providers.addCall("5550002", null, CallLog.Calls.OUTGOING_TYPE, 1000000200000L, 30);
    }

    /** Opens the screen with the extras Recents sends and lets the header's queries finish. */
    private void open(String number, boolean hasCallLogs, int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                CallLogWithoutContactActivity.class).putExtra("phoneNum", number)
                .putExtra("hasCallLogs", hasCallLogs).putExtra("position", 3).putExtra("mode", mode);
        controller = Robolectric.buildActivity(CallLogWithoutContactActivity.class, intent).setup();
        activity = controller.get();
        settle();
    }

    private static void settle() {
        // Runs several rounds because each query result can start the next query (phone lookup,
        // then contact, then photo) on another looper's queue.
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.calllogs_list);
    }

    private String rowType(int position) {
        // Builds a row straight from the adapter, so reading its text needs no layout pass.
        View row = list().getAdapter().getView(position, null, list());
        return ((TextView) row.findViewById(R.id.call_type)).getText().toString();
    }

    @Test
    public void headerShowsNumberThenContactNameAndListShowsOnlyThatNumbersCalls() {
        open(NUMBER, true, 0);
        // No contact holds the number yet, so the header shows the number itself along with a
        // default photo.
        assertEquals(NUMBER, text(R.id.name));
        assertTrue(((ImageView) activity.findViewById(R.id.photo)).getDrawable() != null);
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Missed call", rowType(0));
        assertEquals("Incoming call", rowType(1));
        View row = list().getAdapter().getView(1, null, list());
        // The incoming call's 75 seconds is shown as minutes and seconds, 01:15.
        assertEquals("01:15", ((TextView) row.findViewById(R.id.call_duration)).getText().toString());

        // A contact saved with the number names the header once the screen comes back; the list
        // is closed while stopped and loaded again.
        Providers.addContact("Ann Lee", false, NUMBER);
        Providers.addCall(NUMBER, null, CallLog.Calls.OUTGOING_TYPE, 1000000300000L, 5);
        // A full stop and restart reloads the list, putting the new, newest outgoing call first,
        // and runs the number's contact lookup again.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals("Ann Lee", text(R.id.name));
        assertEquals(3, list().getAdapter().getCount());
        assertEquals("Outgoing call", rowType(0));
    }

    @Test
    public void missedModeListsOnlyMissedCallsAndNoLogsKeepsListHidden() {
        open(NUMBER, true, 1);
        // Mode 1 adds the TYPE condition, so only NUMBER's missed call is left.
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("Missed call", rowType(0));

        // When hasCallLogs is false, the list never gets an adapter and stays GONE.
        open(NUMBER, false, 0);
        assertEquals(View.GONE, list().getVisibility());
        assertNull(list().getAdapter());
        controller.pause().stop();
    }

    @Test
    public void contactPhotoShowsAndStyle15BarTakesTheName() throws Exception {
        // The id that addContact returns becomes the raw contact id of the photo row, so the photo
        // lookup finds this 10x10 PNG.
        long id = Providers.addContact("Ann Lee", false, NUMBER);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        values.put(Photo.PHOTO, out.toByteArray());
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(ContactsContract.Data.CONTENT_URI, values);

        open(NUMBER, true, 0);
        ImageView photo = (ImageView) activity.findViewById(R.id.photo);
        // A width of 10 shows that the stored bitmap was decoded rather than the default picture.
        assertEquals(10, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        ApplicationBar bar = (ApplicationBar) activity.findViewById(R.id.action_bar);
        // In style 15 the bar's left button carries the contact name once the screen resumes and
        // its queries settle.
        bar.setBarStyle(15);
        controller.pause().resume();
        settle();
        assertEquals("Ann Lee", bar.getLeftButton().getText().toString());
    }

    @Test
    public void buttonsCallMessageAddAndEditTheNumberAndBackCloses() {
        open(NUMBER, false, 0);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.call).performClick();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        // getNextStartedActivity returns the started intents one at a time, in order, so each
        // button's intent is checked right after its click.
        assertEquals("tel:" + NUMBER, intent.getDataString());

        activity.findViewById(R.id.send_message).performClick();
        intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:" + NUMBER, intent.getDataString());

        activity.findViewById(R.id.add_contact).performClick();
        intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        // Add contact inserts a new contact with the number prefilled; edit contact, below, offers
        // insert-or-edit on the contact item type.
        assertEquals(ContactsContract.Contacts.CONTENT_URI, intent.getData());
        assertEquals(NUMBER, intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        activity.findViewById(R.id.edit_contact).performClick();
        intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, intent.getType());
        assertEquals(NUMBER, intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        ((ApplicationBar) activity.findViewById(R.id.action_bar)).getLeftButton().performClick();
        // The bar's left button closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNumberCallsAndMessagesNothing() {
        // With an empty number, call and message start nothing, and the header name stays empty.
        open("", true, 0);
        activity.findViewById(R.id.call).performClick();
        activity.findViewById(R.id.send_message).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", text(R.id.name));
    }

    @Test
    public void savedContactOpensWithExtrasAndScreenCloses() {
        open(NUMBER, true, 1);
        activity.findViewById(R.id.add_contact).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        long id = Providers.addContact("Ann Lee", false, NUMBER);
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        // An OK result that carries the saved contact's uri makes the screen open that contact,
        // then finish.
        shadowOf(activity).receiveResult(insert, Activity.RESULT_OK, new Intent().setData(uri));

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertTrue(view.getBooleanExtra("hasCallLogs", false));
        assertEquals(NUMBER, view.getStringExtra("phoneNumber"));
        assertEquals("recentcallincontact", view.getStringExtra("from"));
        // The position 3 and mode 1 that open() passed in are forwarded unchanged; "from" marks
        // where the view came from.
        assertEquals(3, view.getIntExtra("position", -1));
        assertEquals(1, view.getIntExtra("mode", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactWithoutTheNumberGetsNoCallLogsAndCancelStaysOpen() {
        open(NUMBER, true, 0);
        activity.findViewById(R.id.edit_contact).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // A canceled result starts nothing and leaves the screen open.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Bo is saved with 555 0002 rather than NUMBER, so the view intent carries no hasCallLogs
        // extra.
        long id = Providers.addContact("Bo", false, "555 0002");
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().setData(
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertFalse(view.hasExtra("hasCallLogs"));
        assertEquals(NUMBER, view.getStringExtra("phoneNumber"));
    }

    @Test
    public void numberAddedToAPickedContactIsSavedAndHisScreenListsItsCalls() throws Exception {
        long ben = Providers.addContact("Ben Okafor", false, "5550103");
        open(NUMBER, true, 0);
        activity.findViewById(R.id.edit_contact).performClick();
        Intent insertOrEdit = shadowOf(activity).getNextStartedActivity();
        // The editor is built from the insert-or-edit intent that the call-log screen started.
        EditContactActivity editor = Robolectric.buildActivity(EditContactActivity.class,
                new Intent(insertOrEdit)).setup().get();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // The editor first asks for a contact; this answer picks Ben Okafor, so the editor then
        // edits his contact.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, ContactsListActivityTest.pick(pick, 1, "Ben Okafor"));
        assertEquals("Edit contact", ((TextView) editor.findViewById(R.id.centertitle)).getText().toString());
        editor.findViewById(R.id.rightButton).performClick();
        // The editor's result code and intent are handed back to the call-log screen as the answer
        // to its request.
        shadowOf(activity).receiveResult(insertOrEdit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        Cursor c = activity.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},
                Phone.CONTACT_ID + "=?", new String[]{String.valueOf(ben)}, null);
        // Ben now has two numbers: his own and NUMBER.
        assertEquals(2, c.getCount());
        c.close();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, ben), view.getData());
        ViewContactActivity screen = Robolectric.buildActivity(ViewContactActivity.class, view).setup().get();
        settle();
        // Ben's screen lists the two setUp calls of NUMBER, now that the number is his.
        assertEquals(2, ((ListView) screen.findViewById(R.id.calllogs_list)).getAdapter().getCount());
    }
}
