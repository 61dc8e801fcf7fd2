/*
 * Drives the photo editor activity with Robolectric over a red PNG that setUp inserts into the
 * media provider. Opening the editor shows a progress dialog while the image loads. Apply turns
 * the image grey, and Save writes a JPEG and returns a new media row's URI. setUp sends every
 * paused AsyncTask into the tasks list, so after any action that starts background work a test
 * must call settle before it asserts. The last test chains the contact editor, the picker result,
 * the photo editor and the call screen to check that the saved URI reaches the person record and
 * the call screen.
 */
package com.caldalin.free.contacts.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore.Images;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldalin.free.contacts.ApplicationBar;
import com.caldalin.free.contacts.EditContactActivity;
import com.caldalin.free.contacts.Providers;
import com.caldalin.free.contacts.R;
import com.caldalin.free.contacts.phone.CallScreenActivity;
import com.caldalin.free.contacts.phone.photo.PersonDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    private Application app;
    private Uri picked;
    /**
     * Background runnables caught by the executor in setUp and run in arrival order by settle;
     * JUnit makes a new instance for each test, so queued work never carries over between tests.
     */
    private final ArrayList<Runnable> tasks = new ArrayList<Runnable>();

    @Before
    public void setUp() throws Exception {
        // Runs before anything in setUp goes through the content resolver.
        Providers.register();
        app = RuntimeEnvironment.getApplication();
        // The image tasks wait until settle runs them; their results come back through the main
        // looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable command) {
                tasks.add(command);
            }
        });
        // Every test opens the editor on this URI. A 40 by 30 size lets one test check a width of
        // 40 after loading and another a height of 30 after saving, which tells the two axes
        // apart.
        picked = addImage(40, 30, 1234567L);
    }

    /**
     * Puts a red PNG of the given size into the media stand-in, as a picked gallery image.
     */
    private Uri addImage(int width, int height, long dateTaken) throws Exception {
        Bitmap red = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Each call writes the same file name, so only one picked image exists at a time; the
        // unreadable-image test deletes this file to make loading fail.
        File file = new File(app.getFilesDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the pixel read back at (5,5) equals Color.RED exactly.
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ContentValues values = new ContentValues();
        values.put(Images.Media.DATA, file.getPath());
        // The save test checks that this value is copied onto the saved row.
        values.put(Images.Media.DATE_TAKEN, dateTaken);
        return app.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * setup() takes the activity through create, start and resume, so loading has been queued and
     * the progress dialog is up when this returns.
     */
    private ActivityController<PhotoEditor> open() {
        return Robolectric.buildActivity(PhotoEditor.class,
                new Intent(Intent.ACTION_EDIT, picked)).setup();
    }

    /**
     * Runs the queued tasks first in, first out, and rechecks isEmpty so that tasks queued while
     * another runs are also drained. Idling the main looper afterwards delivers the posted
     * results, which update the view and close the dialog.
     */
    private void settle() {
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Casts without checks, so a photo view holding anything other than a BitmapDrawable fails the
     * test with a ClassCastException.
     */
    private static Bitmap shown(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.quick_contact_photo))
                .getDrawable()).getBitmap();
    }

    private static ApplicationBar bar(Activity editor) {
        return (ApplicationBar) editor.findViewById(R.id.editorbar);
    }

    @Test
    public void opensOnTheImageAndApplyShowsItInBlackAndWhite() {
        PhotoEditor editor = open().get();
        // Nothing has run yet because the load waits in tasks, so the progress dialog must still
        // be showing here.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Edit photo", bar(editor).getCenterTitle().getText().toString());
        Bitmap loaded = shown(editor);
        assertEquals(40, loaded.getWidth());
        assertEquals(Color.RED, loaded.getPixel(5, 5));

        // Apply queues more background work, so the dialog shows again until the next settle.
        editor.findViewById(R.id.btn_apply).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        int pixel = shown(editor).getPixel(5, 5);
        // The pixel differs from pure red yet has equal red, green and blue channels, which is how
        // the test tells it is grey.
        assertNotEquals(Color.RED, pixel);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveWritesAJpegWithAMediaRowAndReturnsItsUri() {
        PhotoEditor editor = open().get();
        settle();
        // The right bar button is Save; the editor finishes only after the write task has run in
        // settle.
        bar(editor).getRightButton().performClick();
        settle();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Uri saved = shadowOf(editor).getResultIntent().getData();
        Cursor c = app.getContentResolver().query(saved, new String[]{Images.Media.DATA,
                Images.Media.MIME_TYPE, Images.Media.DATE_TAKEN}, null, null, null);
        assertTrue(c.moveToFirst());
        File file = new File(c.getString(0));
        // The file must sit in a ContactPhotos folder of external storage, named IMG_ followed by
        // an eight-digit and a six-digit group and ending in .jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ContactPhotos"),
                file.getParentFile());
        assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals("image/jpeg", c.getString(1));
        // The source image's date is kept.
        assertEquals(1234567L, c.getLong(2));
        c.close();
        // Decoding the written file proves a real image was stored with the source's height of 30.
        assertEquals(30, android.graphics.BitmapFactory.decodeFile(file.getPath()).getHeight());
        // No toast appeared, so the error path was not taken.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aFailedSaveShowsTheErrorAndKeepsTheImageAndBackClosesWithoutSaving() throws Exception {
        // A file where the album folder should be: nothing can be written.
        File album = new File(Environment.getExternalStorageDirectory(), "ContactPhotos");
        album.getParentFile().mkdirs();
        album.createNewFile();
        PhotoEditor editor = open().get();
        settle();
        bar(editor).getRightButton().performClick();
        settle();

        // After the failure the editor stays open, its dialog is closed, the shown bitmap is not
        // recycled, and the media table still holds only the row from setUp.
        assertEquals(app.getString(R.string.photoeditor_error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shown(editor).isRecycled());
        Cursor c = app.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();

        // The left bar button goes back without saving and finishes with RESULT_CANCELED.
        bar(editor).getLeftButton().performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void anUnreadableOrMissingImageClosesTheProgressAndKeepsTheEditor() {
        // The media row now points at a missing file, so loading fails; both Apply and Save must
        // still close the progress dialog.
        new File(app.getFilesDir(), "picked.png").delete();
        PhotoEditor editor = open().get();
        settle();
        editor.findViewById(R.id.btn_apply).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        bar(editor).getRightButton().performClick();
        settle();
        assertEquals(app.getString(R.string.photoeditor_error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // Opened on no image, Save closes its progress too.
        PhotoEditor empty = Robolectric.buildActivity(PhotoEditor.class,
                new Intent(Intent.ACTION_EDIT)).setup().get();
        // settle is not called here, so the dialog must already be closed when the click returns.
        bar(empty).getRightButton().performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void theContactEditorsPhotoBecomesTheCallScreenPhoto() {
        // The returned id builds the contact's edit URI; the number passed is the one the call
        // screen looks up later.
        long annId = Providers.addContact("Ann Lee", false, "5550101");
        EditContactActivity contactEditor = Robolectric.buildActivity(EditContactActivity.class,
                new Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(Contacts.CONTENT_URI, annId))).setup().get();
        ((ViewGroup) contactEditor.findViewById(R.id.photo_container)).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(contactEditor);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        // Returning the picked URI makes the contact editor start the photo editor, whose intent
        // is captured next and used to build it.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = shadow.getNextStartedActivity();
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class, edit).setup().get();
        settle();
        bar(editor).getRightButton().performClick();
        settle();
        // The photo editor's result goes back to the contact editor, and that editor's right
        // button then stores the contact.
        shadow.receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        contactEditor.findViewById(R.id.rightButton).performClick();

        // savedUri is read straight from the editor and must equal the picUri that PersonDao finds
        // for this contact.
        assertEquals(editor.savedUri.toString(),
                new PersonDao().findPersonByContactId(String.valueOf(annId)).picUri);
        CallScreenActivity screen = Robolectric.buildActivity(CallScreenActivity.class, new Intent()
                .putExtra("phoneNumber", "5550101").putExtra("callType", 10001)).setup().get();
        // A BitmapDrawable background on the call screen opened for the same number shows that it
        // found the stored photo.
        assertTrue(screen.findViewById(R.id.rightside).getBackground() instanceof BitmapDrawable);
    }
}
