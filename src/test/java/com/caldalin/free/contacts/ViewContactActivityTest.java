package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class ViewContactActivityTest {
    private ContentResolver resolver;
    private ViewContactActivity activity;

    @Before
    public void setUp() {
        Providers.register();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The entity loads run at once; their results still come back through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    private static Uri uri(long id) {
        return ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(ViewContactActivity.class, intent).setup().get();
        settle();
    }

    private static void settle() {
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    private void addData(long rawContactId, String mimetype, String value, int type) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, mimetype);
        values.put(Data.DATA1, value);
        values.put(Data.DATA2, type);
        resolver.insert(Data.CONTENT_URI, values);
    }

    private ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }

    private View row(int listId, int position) {
        return list(listId).getAdapter().getView(position, null, list(listId));
    }

    /** The data rows as "label value". */
    private ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < list(R.id.contact_data_list).getCount(); i++) {
            View row = row(R.id.contact_data_list, i);
            rows.add(((TextView) row.findViewById(R.id.data_label)).getText() + " "
                    + ((TextView) row.findViewById(R.id.data_value)).getText());
        }
        return rows;
    }

    private void clickRow(int listId, int position) {
        list(listId).performItemClick(row(listId, position), position, position);
        settle();
    }

    private ApplicationBar bar() {
        return (ApplicationBar) activity.findViewById(R.id.action_bar);
    }

    private int sendToVoicemail(long id) {
        Cursor c = resolver.query(uri(id), new String[]{Contacts.SEND_TO_VOICEMAIL}, null, null, null);
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        return value;
    }

    @Test
    public void contactShowsNameNumbersAndEmailWhoseTapsCallMessageAndMail() {
        long id = Providers.addContact("Ann Lee", false, "5550101", "5550102");
        addData(id, Email.CONTENT_ITEM_TYPE, "ann@example.com", Email.TYPE_HOME);
        Intent view = new Intent(Intent.ACTION_VIEW, uri(id));
        // The contacts list's intent, typed as the phone types it, reaches this screen.
        assertEquals(ViewContactActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(new Intent(view).setDataAndType(uri(id),
                        view.resolveType(resolver)), 0).activityInfo.name);
        open(view);

        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.photo)).getDrawable());
        assertEquals(Arrays.asList("Mobile 5550101", "Mobile 5550102", "Home ann@example.com"), rows());
        assertEquals("Contacts", bar().getLeftButton().getText().toString());
        assertEquals("Info", bar().getCenterTitle().getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        clickRow(R.id.contact_data_list, 0);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:5550101", intent.getDataString());
        row(R.id.contact_data_list, 1).findViewById(R.id.send_sms).performClick();
        intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:5550102", intent.getDataString());
        assertEquals(View.GONE, row(R.id.contact_data_list, 2).findViewById(R.id.send_sms).getVisibility());
        clickRow(R.id.contact_data_list, 2);
        intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
        assertEquals("ann@example.com", intent.getData().getSchemeSpecificPart());

        bar().getRightButton().performClick();
        intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals(uri(id), intent.getData());
        bar().getLeftButton().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void numberAddedWhileShownAppears() {
        long id = Providers.addContact("Ann Lee", false, "5550101");
        open(new Intent(Intent.ACTION_VIEW, uri(id)));
        addData(id, Phone.CONTENT_ITEM_TYPE, "5550199", Phone.TYPE_WORK);
        settle();
        assertEquals(Arrays.asList("Mobile 5550101", "Work 5550199"), rows());
    }

    @Test
    public void actionsOpenOptionsToggleIgnoreCallsAndJoinAPickedContact() throws Exception {
        long ann = Providers.addContact("Ann Lee", false, "5550101");
        Providers.addContact("Bo Ray", true, "5550202");
        open(new Intent(Intent.ACTION_VIEW, uri(ann)).putExtra("from", "favorite"));
        assertEquals("Favorites", bar().getLeftButton().getText().toString());
        assertEquals("Join", ((TextView) row(R.id.contact_actions_list, 2)
                .findViewById(R.id.action_title)).getText().toString());

        clickRow(R.id.contact_actions_list, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactOptionsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(uri(ann), intent.getData());

        // Each tap turns the provider's flag the other way, read anew after the change.
        clickRow(R.id.contact_actions_list, 1);
        assertEquals(1, sendToVoicemail(ann));
        clickRow(R.id.contact_actions_list, 1);
        assertEquals(0, sendToVoicemail(ann));

        clickRow(R.id.contact_actions_list, 2);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Contacts.CONTENT_URI, pick.intent.getData());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The contacts list answers the pick; Bo's row is tapped there.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                ContactsListActivityTest.pick(pick.intent, 2, "Bo Ray"));
        settle();
        assertEquals(Arrays.asList("Mobile 5550101", "Mobile 5550202"), rows());
        Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts.CONTACT_ID},
                null, null, null);
        assertEquals(2, c.getCount());
        while (c.moveToNext()) {
            assertEquals(ann, c.getLong(0));
        }
        c.close();
    }

    @Test
    public void openedFromRecentsListsTheNumbersCalls() {
        long id = Providers.addContact("Ann Lee", false, "5550101");
        Providers.addCall("5550101", "Ann Lee", CallLog.Calls.INCOMING_TYPE, 1000000000000L, 75);
        Providers.addCall("5550101", "Ann Lee", CallLog.Calls.MISSED_TYPE, 1000000100000L, 0);
        Providers.addCall("5550999", null, CallLog.Calls.OUTGOING_TYPE, 1000000200000L, 30);
        open(new Intent(Intent.ACTION_VIEW, uri(id)).putExtra("phoneNumber", "5550101")
                .putExtra("from", "recentcallincontact").putExtra("hasCallLogs", true)
                .putExtra("position", 2).putExtra("mode", 0));
        assertEquals("Recents", bar().getLeftButton().getText().toString());
        assertEquals(View.VISIBLE, list(R.id.calllogs_list).getVisibility());
        assertEquals(2, list(R.id.calllogs_list).getAdapter().getCount());
        assertEquals(Arrays.asList("Mobile 5550101"), rows());
    }

    @Test
    public void deletedContactShowsTheDialogWhoseButtonClosesTheScreen() {
        long id = Providers.addContact("Ann Lee", false, "5550101");
        open(new Intent(Intent.ACTION_VIEW, uri(id)));
        resolver.delete(uri(id), null, null);
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        open(new Intent(Intent.ACTION_VIEW, uri(id)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
