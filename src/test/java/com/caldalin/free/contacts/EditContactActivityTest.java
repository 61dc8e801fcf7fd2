/*
 * Exercises the contact editor end to end by opening it with an Edit or Insert intent, changing
 * its views and pressing Done or Cancel. Each test then reads the Data rows back through the
 * content resolver, and it starts with Ann Lee as the only contact. The helpers find views by
 * child index: child 1 of the header is the name editor, and field_container holds one section per
 * kind. Each section's kind_editors holds one row per value. start rebuilds the activity every
 * time, so the activity field always refers to the editor opened last.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SyncAdapterType;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditContactActivityTest {
    /**
     * The editor that start opened last; a second edit or start replaces it, so later checks see
     * only the new editor.
     */
    private EditContactActivity activity;
    private Uri ann;

    @Before
    public void setUp() {
        // This runs before every test, so Ann is the only contact a test did not add itself, which
        // the contact counts below rely on.
        Providers.register();
        // Ann gets the numbers 5550111 and 5550122, which the editor shows as phone rows 0 and 1.
        // The returned id is put on the Contacts uri that the editor is opened with.
        ann = ContentUris.withAppendedId(Contacts.CONTENT_URI,
                Providers.addContact("Ann Lee", false, "5550111", "5550122"));
    }

    /** Opens the editor as the contact's view does, with Edit on its uri. */
    private void edit(Uri uri) {
        start(new Intent(Intent.ACTION_EDIT, uri));
    }

    private void start(Intent intent) {
        // setup drives create, start and resume, so the views are inflated and filled before the
        // helpers look them up.
        activity = Robolectric.buildActivity(EditContactActivity.class, intent).setup().get();
    }

    private EditText nameField(int i) {
        // The item_fields of the name editor hold the given, middle and family name at indexes 0,
        // 1 and 2, as the reads of Ann and Lee in the first test show.
        View nameEditor = ((ViewGroup) activity.findViewById(R.id.header)).getChildAt(1);
        return (EditText) ((ViewGroup) nameEditor.findViewById(R.id.item_fields)).getChildAt(i);
    }

    /** The editors of section 0 (phones), 1 (emails) or 2 (addresses). */
    private ViewGroup section(int i) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.field_container)).getChildAt(i);
    }

    private View row(int section, int i) {
        return ((ViewGroup) section(section).findViewById(R.id.kind_editors)).getChildAt(i);
    }

    private EditText field(int section, int i) {
        // The first item field of a row holds its value; postal rows have more fields, which the
        // address test finds by id.
        return (EditText) ((ViewGroup) row(section, i).findViewById(R.id.item_fields)).getChildAt(0);
    }

    private String label(int i) {
        return ((TextView) row(0, i).findViewById(R.id.label)).getText().toString();
    }

    /** Clicks a row's label and picks a label from the dialog; a custom one is typed in. */
    private void pickLabel(int i, int item, String custom) {
        row(0, i).findViewById(R.id.label).performClick();
        // Picking an item posts work to the main looper. The looper is idled before the
        // custom-label dialog is looked up; otherwise the latest dialog would still be the label
        // list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
        if (custom != null) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(custom);
            // Pressing the positive button applies the typed label, and the looper is idled again
            // so the row shows it before it is read.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private void done() {
        // In these tests rightButton is Done and leftButton is Cancel.
        activity.findViewById(R.id.rightButton).performClick();
    }

    /** The given columns of the contact's rows of one mimetype, each row as "a|b". */
    private static ArrayList<String> rows(Uri contact, String mimeType, String... columns) {
        ArrayList<String> rows = new ArrayList<String>();
        // Rows are filtered by contact id and mimetype and sorted by _ID, so a number added later
        // comes after the ones already stored.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Data.CONTENT_URI, columns,
                Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                new String[]{String.valueOf(ContentUris.parseId(contact)), mimeType}, Data._ID);
        while (c.moveToNext()) {
            // String.valueOf and append both turn a null column into "null", which is why an unset
            // label is matched as "null" below.
            StringBuilder row = new StringBuilder(String.valueOf(c.getString(0)));
            for (int i = 1; i < columns.length; i++) {
                row.append('|').append(c.getString(i));
            }
            rows.add(row.toString());
        }
        c.close();
        return rows;
    }

    private static String digits(String number) {
        // Compares digits only, whatever formatting the editor adds; for example "555-0999" gives
        // "5550999".
        return number.replaceAll("[^0-9]", "");
    }

    @Test
    public void editedNameAndNumberAreSavedByDoneAndCancelKeepsThem() {
        edit(ann);
        assertEquals("Edit contact", ((TextView) activity.findViewById(R.id.centertitle)).getText().toString());
        assertEquals("Ann", nameField(0).getText().toString());
        assertEquals("Lee", nameField(2).getText().toString());
        assertEquals("mobile", label(0));
        nameField(0).setText("Anne");
        field(0, 1).setText("5550999");
        activity.findViewById(R.id.leftButton).performClick();
        // Cancel finishes the editor with RESULT_CANCELED, and the changed fields are not written.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("[Ann Lee]", rows(ann, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME).toString());

        // Reopening loads from the provider again, so this edit starts from Ann Lee and not from
        // the cancelled text.
        edit(ann);
        nameField(0).setText("Anne");
        nameField(1).setText("Marie");
        field(0, 1).setText("5550999");
        done();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ann, shadowOf(activity).getResultIntent().getData());
        // The display name is rebuilt from the three parts joined by single spaces: Anne, Marie
        // and Lee give "Anne Marie Lee".
        assertEquals("[Anne|Marie|Lee|Anne Marie Lee]", rows(ann, StructuredName.CONTENT_ITEM_TYPE,
                StructuredName.GIVEN_NAME, StructuredName.MIDDLE_NAME, StructuredName.FAMILY_NAME,
                StructuredName.DISPLAY_NAME).toString());
        ArrayList<String> phones = rows(ann, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER);
        // Rows follow _ID order, so the untouched 5550111 comes first and the edited second number
        // keeps its place.
        assertEquals("5550111", digits(phones.get(0)));
        assertEquals("5550999", digits(phones.get(1)));
    }

    @Test
    public void addedNumberTakesLabelsCustomLabelNeedsTextAndDeletedNumberGoes() {
        edit(ann);
        section(0).findViewById(R.id.add_field).performClick();
        // Add appends a third row after Ann's two numbers, with mobile as its starting label.
        assertEquals(3, ((ViewGroup) section(0).findViewById(R.id.kind_editors)).getChildCount());
        assertEquals("mobile", label(2));
        field(0, 2).setText("5550133");
        // mobile, home, work, other, custom
        pickLabel(2, 2, null);
        // In the dialog's order of mobile, home, work, other and custom, item 2 is work.
        assertEquals("work", label(2));
        // A custom label of spaces only leaves the row's label as it was, mobile; the non-blank
        // "Boss" replaces it.
        pickLabel(1, 4, "  ");
        assertEquals("mobile", label(1));
        pickLabel(1, 4, "Boss");
        assertEquals("Boss", label(1));

        // The indicator shows the row's Delete.
        View delete = row(0, 0).findViewById(R.id.delete_button);
        assertEquals(View.GONE, delete.getVisibility());
        row(0, 0).findViewById(R.id.indicator_button).performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Deleting row 0 (5550111) moves the Boss row to index 0.
        delete.performClick();
        assertEquals(2, ((ViewGroup) section(0).findViewById(R.id.kind_editors)).getChildCount());
        assertEquals("Boss", label(0));
        done();
        ArrayList<String> phones = rows(ann, Phone.CONTENT_ITEM_TYPE, Phone.TYPE, Phone.LABEL, Phone.NUMBER);
        assertEquals(2, phones.size());
        // A custom type keeps its text in LABEL, while the work row stores LABEL as null.
        assertTrue(phones.get(0), phones.get(0).startsWith(Phone.TYPE_CUSTOM + "|Boss|"));
        assertTrue(phones.get(1), phones.get(1).startsWith(Phone.TYPE_WORK + "|null|"));
        // digits runs over the whole row, type included, so work (3) gives 35550133 and only the
        // end is compared.
        assertTrue(phones.get(1), digits(phones.get(1)).endsWith("5550133"));
    }

    @Test
    public void postalAddressIsEditedInItsFiveFields() {
        edit(ann);
        section(2).findViewById(R.id.add_field).performClick();
        // The ids and the values pair up by index: street, city, state, area code and country.
        int[] ids = {R.id.edt_street, R.id.edt_city, R.id.edt_state, R.id.edt_areacode, R.id.edt_country};
        String[] values = {"1 Main St", "Springfield", "IL", "62701", "USA"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) row(2, 0).findViewById(ids[i])).setText(values[i]);
        }
        done();
        String[] columns = {StructuredPostal.STREET, StructuredPostal.CITY, StructuredPostal.REGION,
                StructuredPostal.POSTCODE, StructuredPostal.COUNTRY, StructuredPostal.TYPE,
                StructuredPostal.FORMATTED_ADDRESS};
        // The address is stored with type 1, StructuredPostal's home, and a formatted address that
        // joins the five parts with a comma and a space in that order.
        assertEquals("[1 Main St|Springfield|IL|62701|USA|1|1 Main St, Springfield, IL, 62701, USA]",
                rows(ann, StructuredPostal.CONTENT_ITEM_TYPE, columns).toString());

        edit(ann);
        // On reopening, the saved address is row 0 of section 2, with its city filled from the
        // stored row.
        EditText city = (EditText) row(2, 0).findViewById(R.id.edt_city);
        assertEquals("Springfield", city.getText().toString());
        city.setText("Shelbyville");
        done();
        // There is still a single row, so the edit changed the stored address instead of adding
        // another.
        assertEquals("[Shelbyville]", rows(ann, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.CITY).toString());
    }

    @Test
    public void newContactFromNumberScreenIsSavedAndOpened() {
        // The number screen gets its number from the phoneNum extra, here 5550177.
        Intent numberScreen = new Intent(RuntimeEnvironment.getApplication(), CallLogWithoutContactActivity.class)
                .putExtra("phoneNum", "5550177");
        CallLogWithoutContactActivity caller = Robolectric.buildActivity(CallLogWithoutContactActivity.class,
                numberScreen).setup().get();
        // The same caller presses each button in turn: edit_contact first, then add_contact.
        for (int button : new int[]{R.id.edit_contact, R.id.add_contact}) {
            caller.findViewById(button).performClick();
            Intent insert = shadowOf(caller).getNextStartedActivity();
            // The editor is built with a copy of the intent the caller started, as if the system
            // had launched it.
            start(new Intent(insert));
            if (button == R.id.edit_contact) {
                // Add to existing contact picks the contact first; backing out of it closes the editor.
                shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
                // Cancelling the contact picker ends the editor with RESULT_CANCELED, and no
                // contact is made.
                assertTrue(activity.isFinishing());
                assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
                continue;
            }
            assertEquals("New contact", ((TextView) activity.findViewById(R.id.centertitle)).getText().toString());
            // The screen's number fills the first phone row, labelled mobile.
            assertEquals("5550177", digits(field(0, 0).getText().toString()));
            assertEquals("mobile", label(0));
            nameField(0).setText("Zoe");
            done();
            Uri saved = shadowOf(activity).getResultIntent().getData();
            assertEquals("[Zoe]", rows(saved, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME).toString());
            // The editor's result goes back to the caller under the same insert intent, so the
            // caller treats it as the answer to its request.
            shadowOf(caller).receiveResult(insert, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            Intent view = shadowOf(caller).getNextStartedActivity();
            // After a successful save the caller opens the saved contact with a View intent.
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(saved, view.getData());
        }
        Cursor c = caller.getContentResolver().query(Contacts.CONTENT_URI, null, null, null, null);
        // Ann and Zoe are the only contacts, so the cancelled add-to-existing path created
        // nothing.
        assertEquals(2, c.getCount());
        c.close();
    }

    @Test
    public void contactOfReadOnlyAccountShowsItsNameOnly() throws Exception {
        // The directory adapter is neither user-visible nor able to upload, while the sync adapter
        // is both; only the first account's contact is shown read-only.
        ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[]{
                new SyncAdapterType(ContactsContract.AUTHORITY, "org.example.directory", false, false),
                new SyncAdapterType(ContactsContract.AUTHORITY, "org.example.sync", true, true)});
        // The helper gives only accounts ending in "sync" a photo, so this contact has none.
        Uri directory = addContact("org.example.directory", "Dan Roe");
        edit(directory);
        TextView readOnly = (TextView) activity.findViewById(R.id.read_only_label);
        assertEquals(View.VISIBLE, readOnly.getVisibility());
        // The read-only label starts with the contact's name followed by a space.
        assertTrue(readOnly.getText().toString().startsWith("Dan Roe "));
        assertEquals("Dan Roe", ((TextView) activity.findViewById(R.id.read_only_name)).getText().toString());
        // For the read-only account the field sections, the name editor and the photo are all
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.field_container).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) activity.findViewById(R.id.header)).getChildAt(1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.photo_container).getVisibility());
        done();
        // Done still returns the contact's uri, and its stored name is unchanged.
        assertEquals(directory, shadowOf(activity).getResultIntent().getData());
        assertEquals("[Dan Roe]", rows(directory, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME).toString());

        // An account whose adapter uploads changes is edited as a phone contact is; its photo shows.
        edit(addContact("org.example.sync", "Eve Poe"));
        assertEquals(View.GONE, activity.findViewById(R.id.read_only_label).getVisibility());
        assertEquals("Eve", nameField(0).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.photo_label).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) ((ViewGroup) activity.findViewById(R.id.photo_container))
                .getChildAt(0)).getDrawable()).getBitmap();
        // The 8x8 red photo from addContact is shown, so pixel (3, 3) reads red.
        assertEquals(Color.RED, shown.getPixel(3, 3));
    }

    /** A contact of the given account, with a photo when the account is not read-only. */
    private static Uri addContact(String accountType, String name) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The raw contact is inserted first, so the operations after it can refer to its result as
        // back reference 0.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, accountType).withValue(RawContacts.ACCOUNT_NAME, "me").build());
        // withValueBackReference takes RAW_CONTACT_ID from result 0, the raw contact inserted
        // above.
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, name).build());
        if (accountType.endsWith("sync")) {
            Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect; the encoded bytes go into
            // Photo.PHOTO.
            photo.compress(Bitmap.CompressFormat.PNG, 100, png);
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, png.toByteArray()).build());
        }
        // The first result of the batch is the raw contact, and its id is put on
        // Contacts.CONTENT_URI to give the uri the editor opens.
        return ContentUris.withAppendedId(Contacts.CONTENT_URI, ContentUris.parseId(RuntimeEnvironment
                .getApplication().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops)[0].uri));
    }

    @Test
    public void emptyRowsAreNotKeptAndMissingContactClosesTheEditor() {
        // A number cleared is deleted; a new contact given nothing is not made.
        edit(ann);
        // Clearing the first number's text makes Done delete that row, leaving only 5550122.
        field(0, 0).setText("");
        // A new email row is added and left blank.
        section(1).findViewById(R.id.add_field).performClick();
        done();
        assertEquals(1, rows(ann, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER).size());
        // A blank email editor stores no row.
        assertEquals(0, rows(ann, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, Data._ID).size());

        start(new Intent(Intent.ACTION_INSERT, Contacts.CONTENT_URI));
        done();
        // Done on a new contact with no fields returns RESULT_CANCELED, and Ann stays the only
        // contact.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Cursor c = activity.getContentResolver().query(Contacts.CONTENT_URI, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();

        // No contact has id 999, and opening one that is missing finishes the editor at once.
        edit(ContentUris.withAppendedId(Contacts.CONTENT_URI, 999));
        assertTrue(activity.isFinishing());
    }
}
