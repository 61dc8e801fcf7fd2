/*
 * Robolectric tests of the contacts list's MENU actions, its provider-status view and its call
 * button. Each test seeds contacts or SIM rows through the application resolver and starts
 * ContactsListActivity. It then waits with waitForRows until loading ends, drives the UI, and
 * checks the stored rows through data() and contactCount(). chooseFromMenu opens the MENU dialog
 * with a key event, checks all four labels and taps one by its index. Imports are checked both in
 * the list and in the Data rows; export is checked by parsing the written file back with ez-vcard.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.ProviderStatus;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalin.free.contacts.ui.ChoiceDialog;
import com.caldalin.free.contacts.vcard.ExportVCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Telephone;

/**
 * The contacts list's MENU (import from the SIM or a vCard file, export, add account), its
 * provider-status view and the choice of a number to call.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsListMenuTest {
    /**
     * The application's resolver, so rows can be seeded before an activity starts and read after
     * it finishes.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        Providers.register();
    }

    private static ContactsListActivity start() {
        return Robolectric.buildActivity(ContactsListActivity.class, new Intent()).setup().get();
    }

    private static void waitForRows(ContactsListActivity activity, int count) throws Exception {
        // This version waits only on the loading view, not a progress view; at most 300 rounds of
        // 10 ms idle plus 10 ms sleep, then a final count assertion.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (activity.contactsAdapter.getCount() == count
                    && activity.loadingView.getVisibility() == View.GONE) {
                return;
            }
            Thread.sleep(10);
        }
        assertEquals(count, activity.contactsAdapter.getCount());
    }

    /**
     * Collects only the name texts of laid-out rows; the search bar row and section letters are
     * left out.
     */
    private static List<String> names(ContactsListActivity activity) {
        List<String> names = new ArrayList<String>();
        ListView list = activity.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Presses MENU and taps the entry showing the label; the four entries show in order.
     */
    private static void chooseFromMenu(ContactsListActivity activity, String label) {
        // Only the key-down event is dispatched; the menu is then read as the latest AlertDialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        ListAdapter adapter = items.getAdapter();
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each label is read by building the item view from the dialog's adapter, which must
            // return a TextView.
            labels.add(((TextView) adapter.getView(i, null, items)).getText().toString());
        }
        assertEquals(Arrays.asList("Import from SIM card", "Import from vCard file",
                "Export to storage", "Add account"), labels);
        Shadows.shadowOf(dialog).clickOnItem(labels.indexOf(label));
        // The dialog must close itself once an entry is tapped.
        assertFalse(dialog.isShowing());
    }

    /**
     * Inserts one SIM entry with the columns tag, number and emails; emails may be null, which
     * must add no email row on import.
     */
    private void addSimContact(String name, String number, String emails) {
        ContentValues values = new ContentValues();
        values.put("tag", name);
        values.put("number", number);
        values.put("emails", emails);
        resolver.insert(ContactsListActivity.SIM_URI, values);
    }

    /**
     * The data rows of the given kind over all contacts: value and type, in insert order.
     */
    private List<String> data(String mimetype) {
        List<String> rows = new ArrayList<String>();
        Cursor c = resolver.query(Data.CONTENT_URI, new String[]{Data.DATA1, Data.DATA2},
                Data.MIMETYPE + "=?", new String[]{mimetype}, Data._ID);
        while (c.moveToNext()) {
            rows.add(c.getString(0) + " " + c.getInt(1));
        }
        c.close();
        return rows;
    }

    /**
     * Counts every row the Contacts URI returns with no projection or filter.
     */
    private int contactCount() {
        Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Writes the text to a new temp file ending in .vcf, which the import reads back through a
     * file URI.
     */
    private static File writeFile(String text) throws Exception {
        File file = File.createTempFile("contacts", ".vcf");
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    @Test
    public void importFromSimAddsTheSimContactsToTheList() throws Exception {
        addSimContact("Bob Ray", "5550102", null);
        addSimContact("Ann Lee", "5550101", "ann@example.com");
        ContactsListActivity activity = start();
        waitForRows(activity, 0);

        chooseFromMenu(activity, "Import from SIM card");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog shows once the import starts and is gone by the time both rows are
        // listed.
        waitForRows(activity, 2);

        assertEquals(Arrays.asList("Ann Lee", "Bob Ray"), names(activity));
        assertFalse(progress.isShowing());
        assertEquals(Arrays.asList("5550102 " + Phone.TYPE_MOBILE, "5550101 " + Phone.TYPE_MOBILE),
                data(Phone.CONTENT_ITEM_TYPE));
        assertEquals(Arrays.asList("ann@example.com " + Email.TYPE_MOBILE), data(Email.CONTENT_ITEM_TYPE));
    }

    @Test
    public void importFromFileReadsThePickedVCardFile() throws Exception {
        // Two cards in one file: CELL, WORK and HOME phones map to mobile, work and home, and the
        // untyped EMAIL is stored as other; phone rows keep the file's order.
        File file = writeFile("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Dan Fox\r\nTEL;TYPE=CELL:5550202\r\n"
                + "TEL;TYPE=WORK:5550203\r\nEND:VCARD\r\nBEGIN:VCARD\r\nVERSION:3.0\r\n"
                + "FN:Cleo Park\r\nTEL;TYPE=HOME:5550201\r\nEMAIL:cleo@example.com\r\nEND:VCARD\r\n");
        ContactsListActivity activity = start();
        waitForRows(activity, 0);

        chooseFromMenu(activity, "Import from vCard file");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The picker asks for text/x-vcard through ACTION_GET_CONTENT; the result is a plain file
        // URI.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("text/x-vcard", pick.intent.getType());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForRows(activity, 2);

        assertEquals(Arrays.asList("Cleo Park", "Dan Fox"), names(activity));
        assertEquals(Arrays.asList("5550202 " + Phone.TYPE_MOBILE, "5550203 " + Phone.TYPE_WORK,
                "5550201 " + Phone.TYPE_HOME), data(Phone.CONTENT_ITEM_TYPE));
        assertEquals(Arrays.asList("cleo@example.com " + Email.TYPE_OTHER), data(Email.CONTENT_ITEM_TYPE));
    }

    @Test
    public void anUnreadableFileOrNoPickImportsNothing() throws Exception {
        ContactsListActivity activity = start();
        waitForRows(activity, 0);
        chooseFromMenu(activity, "Import from vCard file");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;

        // A cancelled pick comes first, then a pick of a file that was never written in the cache
        // directory.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        Uri missing = Uri.fromFile(new File(activity.getCacheDir(), "missing.vcf"));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(missing));
        // Idling lets work posted by the failed read run before the toast is read.
        ShadowLooper.idleMainLooper();

        assertEquals("The vCard file could not be read", ShadowToast.getTextOfLatestToast());
        assertEquals(0, contactCount());
    }

    @Test
    public void cancellingTheProgressStopsTheImportFromTheEmptyListsSimButton() throws Exception {
        for (String name : new String[]{"Ann", "Bob", "Cid", "Dee"}) {
            addSimContact(name, "555", null);
        }
        ContactsListActivity activity = start();
        waitForRows(activity, 0);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        activity.findViewById(R.id.import_sim_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && contactCount() == 0; i++) {
            // runOneTask runs one queued main-looper task at a time, so the loop stops right after
            // the first contact exists instead of letting the whole import finish, at most 100
            // tasks.
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1, contactCount());
        // Cancelling the progress dialog stops the import; the idle then lets any already queued
        // work run.
        progress.cancel();
        ShadowLooper.idleMainLooper();

        // The next contact was already queued when Back was pressed; the rest are dropped.
        assertEquals(2, contactCount());
        assertFalse(progress.isShowing());
        waitForRows(activity, 2);
    }

    @Test
    public void exportWritesEveryContactToAVCardFileThatReadsBack() throws Exception {
        // The first contact gets two phones and then an email row added directly through Data; the
        // second gets one phone.
        long eve = Providers.addContact("Eve Moss", false, "5550301", "5550302");
        Providers.addContact("Finn Cole", false, "5550303");
        ContentValues email = new ContentValues();
        email.put(Data.RAW_CONTACT_ID, eve);
        email.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
        email.put(Email.ADDRESS, "eve@example.com");
        resolver.insert(Data.CONTENT_URI, email);
        ContactsListActivity activity = start();
        waitForRows(activity, 2);

        chooseFromMenu(activity, "Export to storage");
        // The export entry starts ExportVCardActivity by explicit component, not by action.
        Intent export = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ExportVCardActivity.class.getName(), export.getComponent().getClassName());
        // create() alone is enough: the file is written and the toast shown while the activity is
        // created.
        Activity exporter = Robolectric.buildActivity(ExportVCardActivity.class, export).create().get();

        // The file is named contacts.vcf in the app's external files directory, and the toast must
        // name that path.
        File file = new File(exporter.getExternalFilesDir(null), "contacts.vcf");
        assertEquals("Contacts exported to " + file.getPath(), ShadowToast.getTextOfLatestToast());
        List<String> read = new ArrayList<String>();
        for (VCard vcard : Ezvcard.parse(file).all()) {
            read.add(vcard.getFormattedName().getValue());
            for (Telephone phone : vcard.getTelephoneNumbers()) {
                read.add(phone.getText());
            }
            for (ezvcard.property.Email address : vcard.getEmails()) {
                read.add(address.getValue());
            }
        }
        // Per card, the name comes first, then its phones, then its emails, in the order the
        // contacts were added.
        assertEquals(Arrays.asList("Eve Moss", "5550301", "5550302", "eve@example.com",
                "Finn Cole", "5550303"), read);
    }

    @Test
    public void addAccountOpensTheSystemsAddAccountScreen() throws Exception {
        ContactsListActivity activity = start();
        waitForRows(activity, 0);
        chooseFromMenu(activity, "Add account");

        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // The add-account screen must be limited to the contacts authority through
        // EXTRA_AUTHORITIES.
        assertEquals(Settings.ACTION_ADD_ACCOUNT, intent.getAction());
        assertEquals(Arrays.asList(ContactsContract.AUTHORITY),
                Arrays.asList(intent.getStringArrayExtra(Settings.EXTRA_AUTHORITIES)));
    }

    /**
     * Updates the STATUS column at ProviderStatus.CONTENT_URI and returns the count of updated
     * rows, which callers ignore.
     */
    private int setProviderStatus(int status) {
        ContentValues values = new ContentValues();
        values.put(ProviderStatus.STATUS, status);
        return resolver.update(ProviderStatus.CONTENT_URI, values, null, null);
    }

    @Test
    public void aStatusOtherThanNormalShowsTheStatusViewWhoseButtonsAct() throws Exception {
        Providers.addContact("Gil Orr", false);
        setProviderStatus(2);
        ContactsListActivity activity = start();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.providerStatusView.getVisibility());

        activity.findViewById(R.id.manage_sync_settings_button).performClick();
        // The manage button starts the MANAGE_APPLICATIONS_SETTINGS action.
        assertEquals("android.settings.MANAGE_APPLICATIONS_SETTINGS",
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        // This button writes status 1 to the provider; 1 is not STATUS_NORMAL either, so the view
        // stays visible.
        activity.findViewById(R.id.allow_sync_off_button).performClick();
        Cursor c = resolver.query(ProviderStatus.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        assertEquals(1, c.getInt(c.getColumnIndex(ProviderStatus.STATUS)));
        c.close();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.providerStatusView.getVisibility());

        // Back to normal, the status view goes and the list loads.
        setProviderStatus(ProviderStatus.STATUS_NORMAL);
        waitForRows(activity, 1);
        assertEquals(View.GONE, activity.providerStatusView.getVisibility());
        assertEquals(Arrays.asList("Gil Orr"), names(activity));
    }

    /**
     * Returns the call button inside the row showing that name, and fails if no laid-out row shows
     * it.
     */
    private static View callButton(ContactsListActivity activity, String name) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.call_button);
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    @Test
    public void theCallButtonCallsTheOnlyNumberOrTheOneChosen() throws Exception {
        Providers.addContact("Hal Ames", false, "5550401", "5550403");
        Providers.addContact("Ivy Lane", false, "5550402");
        Providers.addContact("Jo Kim", false);
        ContactsListActivity activity = start();
        waitForRows(activity, 3);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(View.GONE, callButton(activity, "Jo Kim").getVisibility());

        callButton(activity, "Ivy Lane").performClick();
        assertEquals("tel:5550402", shadow.getNextStartedActivity().getDataString());

        callButton(activity, "Hal Ames").performClick();
        // With two numbers nothing may start until a number is chosen.
        assertNull(shadow.getNextStartedActivity());
        ChoiceDialog dialog = (ChoiceDialog) ShadowDialog.getLatestDialog();
        // The grandparent of the first number's left text is the container that holds every row of
        // the dialog.
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.left_text).getParent().getParent();
        // title, two numbers, cancel
        assertEquals(4, rows.getChildCount());
        assertEquals("Hal Ames", ((TextView) rows.getChildAt(0)).getText().toString());
        // Child 2 is the second number added, labelled Mobile on the left with its number on the
        // right.
        assertEquals("Mobile", ((TextView) rows.getChildAt(2).findViewById(R.id.left_text)).getText().toString());
        assertEquals("5550403", ((TextView) rows.getChildAt(2).findViewById(R.id.right_text)).getText().toString());
        // Tapping a number row must close the dialog and start ACTION_CALL, not just a dial, with
        // a tel: URI of that number.
        rows.getChildAt(2).performClick();

        assertFalse(dialog.isShowing());
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550403", call.getDataString());
    }
}
