/*
 * Robolectric tests for ContactOptionsActivity, using one contact row added through Providers and
 * one ringtone row inserted into MediaStore's internal audio table. setUp builds both URIs before
 * each test, and open() starts the activity on a contact URI with ACTION_VIEW. text(), box() and
 * row() then read back what the screen shows and what the contact row stores. The tests cover the
 * initial display, the ringtone picker round trip, the voicemail toggle being written at once, a
 * custom ringtone that no longer resolves, and a URI with no matching row.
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
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ContactOptionsActivityTest {
    /**
     * Content URI of the one contact added in setUp, built from the id addContact returns; every
     * query and update in these tests goes through it.
     */
    private Uri contact;
    /**
     * URI the resolver returned for the inserted audio row; tests store its string form as
     * CUSTOM_RINGTONE and expect its TITLE to show as the ringtone subtitle.
     */
    private Uri bells;
    /**
     * Replaced by each open() call, so the helpers always read the screen opened last.
     */
    private ContactOptionsActivity activity;

    @Before
    public void setUp() {
        Providers.register();
        contact = ContentUris.withAppendedId(Contacts.CONTENT_URI,
                Providers.addContact("Ann Lee", false, "5550111"));
        ContentValues audio = new ContentValues();
        audio.put(MediaStore.Audio.Media.TITLE, "Bells");
        // The insert returns the new audio row's URI, which later serves both as the stored
        // ringtone and as the picker's result.
        bells = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, audio);
        // The phone's media player can open the ringtone's sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                bells), new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * setup() runs create, start, resume and visible, so the option rows hold their texts before a
     * test reads them.
     */
    private void open(Uri uri) {
        activity = Robolectric.buildActivity(ContactOptionsActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
    }

    /**
     * Both option rows reuse R.id.title and R.id.subtitle, so the child is looked up inside the
     * given row rather than in the whole window.
     */
    private String text(int row, int id) {
        return ((TextView) activity.findViewById(row).findViewById(id)).getText().toString();
    }

    private CheckBox box() {
        return (CheckBox) activity.findViewById(R.id.voicemail).findViewById(R.id.state);
    }

    /**
     * Column 0 is CUSTOM_RINGTONE and column 1 SEND_TO_VOICEMAIL; the cursor is left on the first
     * row and the caller must close it.
     */
    private Cursor row() {
        Cursor c = activity.getContentResolver().query(contact,
                new String[]{Contacts.CUSTOM_RINGTONE, Contacts.SEND_TO_VOICEMAIL}, null, null, null);
        c.moveToFirst();
        return c;
    }

    @Test
    public void openingShowsRingtoneAndVoicemailState() {
        open(contact);
        assertEquals("Ringtone", text(R.id.ringtone, R.id.title));
        assertEquals("Default ringtone", text(R.id.ringtone, R.id.subtitle));
        assertEquals("Send to voicemail", text(R.id.voicemail, R.id.title));
        assertFalse(box().isChecked());
        assertEquals("Options", ((ApplicationBar) activity.findViewById(R.id.action_bar))
                .getCenterTitle().getText().toString());

        // The values are written straight through the resolver and the screen is reopened, so the
        // second half checks that opening reads the stored row rather than anything kept from the
        // first open.
        ContentValues values = new ContentValues();
        values.put(Contacts.CUSTOM_RINGTONE, bells.toString());
        values.put(Contacts.SEND_TO_VOICEMAIL, 1);
        activity.getContentResolver().update(contact, values, null, null);
        open(contact);
        assertEquals("Bells", text(R.id.ringtone, R.id.subtitle));
        assertTrue(box().isChecked());
    }

    @Test
    public void pickedRingtoneIsStoredAndShownAndDefaultStoresNone() {
        open(contact);
        // With no custom ringtone stored, the picker must be offered the default ringtone URI as
        // the existing choice.
        activity.findViewById(R.id.ringtone).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                picker.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));

        // receiveResult routes the result to onActivityResult under the request code the picker
        // intent was started with.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, bells));
        Cursor c = row();
        assertEquals(bells.toString(), c.getString(0));
        c.close();
        assertEquals("Bells", text(R.id.ringtone, R.id.subtitle));

        // A cancelled pick changes nothing; the picker then starts from the stored ringtone.
        activity.findViewById(R.id.ringtone).performClick();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(bells, picker.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        // A cancelled result carries no data intent; the stored value and the subtitle must stay
        // as they were.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Bells", text(R.id.ringtone, R.id.subtitle));

        // Picking the default ringtone URI itself must store null, not that URI, so the row falls
        // back to the default and the subtitle reads it again.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(
                RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)));
        c = row();
        assertNull(c.getString(0));
        c.close();
        assertEquals("Default ringtone", text(R.id.ringtone, R.id.subtitle));
    }

    @Test
    public void voicemailToggleIsWrittenAtOnceAndBackOrBarButtonSaveAndClose() {
        open(contact);
        activity.findViewById(R.id.voicemail).performClick();
        assertTrue(box().isChecked());
        Cursor c = row();
        assertEquals(1, c.getInt(1));
        c.close();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        open(contact);
        assertTrue(box().isChecked());
        activity.findViewById(R.id.voicemail).performClick();
        activity.findViewById(R.id.leftButton).performClick();
        assertTrue(activity.isFinishing());
        c = row();
        assertEquals(0, c.getInt(1));
        c.close();
    }

    @Test
    public void aRingtoneThatNoLongerResolvesKeepsSendToVoicemailOn() {
        ContentValues values = new ContentValues();
        values.put(Contacts.CUSTOM_RINGTONE, ContentUris.withAppendedId(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI, 99).toString());
        values.put(Contacts.SEND_TO_VOICEMAIL, 1);
        // The row is written before the activity exists, through the application's own resolver.
        RuntimeEnvironment.getApplication().getContentResolver().update(contact, values, null, null);
        open(contact);
        assertTrue(box().isChecked());
        activity.onBackPressed();
        Cursor c = row();
        assertEquals(1, c.getInt(1));
        c.close();
    }

    @Test
    public void uriWithNoContactRowClosesTheScreen() {
        open(ContentUris.withAppendedId(Contacts.CONTENT_URI, 999));
        assertTrue(activity.isFinishing());
    }
}
