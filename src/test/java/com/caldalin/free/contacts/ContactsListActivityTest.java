/*
 * Robolectric tests that start ContactsListActivity, or its subclass SearchResultsActivity, over
 * contacts added through Providers. They check the adapter, the laid-out rows and the intents the
 * activity starts. The list fills from a filter thread, so waitForRows alternates between idling
 * the main looper and sleeping until the adapter count matches and the loading and progress views
 * are gone. rows and rowOf read only the child views that are currently laid out, so assertions
 * cover the visible part of the list. pick has package access so other tests can send the app's
 * pick intent to this list and get back its result.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The contacts list, its index bar and its search, over contacts in the stand-in provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsListActivityTest {
    @Before
    public void setUp() {
        Providers.register();
    }

    /**
     * setup() drives the activity to resumed and visible; the class parameter lets the same helper
     * start SearchResultsActivity.
     */
    private static ContactsListActivity start(Class<? extends ContactsListActivity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the filter's thread answer until the list holds count rows and nothing loads.
     */
    private static void waitForRows(ContactsListActivity activity, int count) throws Exception {
        // At most 300 rounds of a 10 ms idle plus a 10 ms sleep; the sleep gives the filter's
        // thread real time, since idling only advances the main looper's clock.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (activity.contactsAdapter.getCount() == count
                    && activity.loadingView.getVisibility() == View.GONE
                    && activity.progressView.getVisibility() == View.GONE) {
                return;
            }
            Thread.sleep(10);
        }
        // Reached only after the rounds run out; if the count matches but a loading view is still
        // visible, this assertion still passes.
        assertEquals(count, activity.contactsAdapter.getCount());
    }

    /**
     * The texts the list shows under its search bar: each shown section letter and each name.
     */
    private static List<String> rows(ContactsListActivity activity) {
        ListView list = activity.getListView();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The header view is the list's search bar row, which has no name or section header.
            if (row == activity.headerView) {
                continue;
            }
            TextView header = (TextView) row.findViewById(R.id.header);
            // A section letter is visible only on the first row of its letter, so a list reads
            // like "A", first A name, second A name, "B", and so on.
            if (header.getVisibility() == View.VISIBLE) {
                texts.add(header.getText().toString());
            }
            texts.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the first laid-out child whose name text matches; rows without R.id.name give null
     * and are skipped, and a name scrolled out of view fails as not shown.
     */
    private static View rowOf(ContactsListActivity activity, String name) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    /**
     * Answers the app's pick intent as the phone does: the list it resolves to, once it shows
     * count rows, is tapped on the named contact; returns the list's result.
     */
    static Intent pick(Intent pick, int count, String name) throws Exception {
        // The MIME type is resolved from the URI through the content resolver and set together
        // with the data, because manifest matching needs both.
        Intent intent = new Intent(pick).setDataAndType(pick.getData(),
                pick.resolveType(RuntimeEnvironment.getApplication()));
        // Fails unless the manifest routes this pick to the contacts list and not to another
        // activity.
        assertEquals(ContactsListActivity.class.getName(),
                intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        ContactsListActivity activity = start(ContactsListActivity.class, intent);
        waitForRows(activity, count);
        ListView list = activity.getListView();
        // The position counts the search bar row, so the item id is taken at that same position
        // for the click.
        int position = list.getPositionForView(rowOf(activity, name));
        list.performItemClick(rowOf(activity, name), position, list.getItemIdAtPosition(position));
        // A pick must close the list with RESULT_OK; the returned intent is what the calling
        // screen receives.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        return Shadows.shadowOf(activity).getResultIntent();
    }

    /**
     * The value addContact returns is used as the photo row's RAW_CONTACT_ID.
     */
    private static void addPhoto(long contactId, byte[] photo) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, contactId);
        values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        values.put(Photo.PHOTO, photo);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, values);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listShowsNamesInOrderUnderLetterHeadersWithPhotos() throws Exception {
        long bob = Providers.addContact("Bob Stone", false, "5550101");
        Providers.addContact("Anna Berg", false);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        addPhoto(Providers.addContact("Carl Dahl", false, "5550102"), png.toByteArray());
        Providers.addContact("Amy Wu", true);
        addPhoto(bob, new byte[]{1, 2, 3});
        ContactsListActivity activity = start(ContactsListActivity.class, new Intent());
        waitForRows(activity, 4);

        // Names come out sorted, not in insert order, and each letter header appears once, above
        // the first name of its letter.
        assertEquals(Arrays.asList("A", "Amy Wu", "Anna Berg", "B", "Bob Stone", "C", "Carl Dahl"),
                rows(activity));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        ImageView photo = (ImageView) rowOf(activity, "Carl Dahl").findViewById(R.id.photo);
        // Photos load asynchronously; up to 300 rounds of a 10 ms sleep and an idle wait for the
        // decoded bitmap to reach the view.
        for (int i = 0; i < 300 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
        // Drawables are compared through getConstantState because getDrawable returns a new
        // Drawable object on each call.
        ImageView noPhoto = (ImageView) rowOf(activity, "Amy Wu").findViewById(R.id.photo);
        assertSame(activity.getResources().getDrawable(R.drawable.ic_contact_list_picture).getConstantState(),
                noPhoto.getDrawable().getConstantState());
        // Bob's photo can't be decoded: the loading stops.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
        // After the undecodable photo, the loader's handler must hold neither message code 1 nor
        // 2, so no further load is pending.
        Handler loader = activity.contactsAdapter.photoLoader.handler;
        assertFalse(loader.hasMessages(1) || loader.hasMessages(2));
    }

    @Test
    public void noContactsShowsTheEmptyViewWhoseButtonShowsTheKeypad() throws Exception {
        ContactsListActivity activity = start(ContactsListActivity.class, new Intent());
        waitForRows(activity, 0);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        activity.findViewById(R.id.show_dialer_button).performClick();
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.GONE, activity.headerView.getVisibility());
        assertEquals(View.VISIBLE, activity.dialerView.getVisibility());
    }

    /**
     * rowHeight = (intrinsic height − 8) / 28 and y = 12 + (index + 0.5) × rowHeight, the middle
     * of the letter's slot; for example, an intrinsic height of 288 gives rowHeight 10, so the
     * letter at index 3 is touched at y = 47. The 100 ms idle lets any posted scroll run.
     */
    private static void touchLetter(ContactsListActivity activity, String letter, int action) {
        ContactsImageIndex bar = activity.indexBar;
        float rowHeight = (bar.getDrawable().getIntrinsicHeight() - 8) / 28f;
        float y = 12 + (Arrays.asList(ContactsImageIndex.INDEX_LETTERS).indexOf(letter) + 0.5f) * rowHeight;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 4, y, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void indexBarScrollsToTheLetterOrTheNearestEarlierOneAndDollarToTheTop() throws Exception {
        for (String name : new String[]{"Ada", "Al", "Ann", "Bea", "Ben", "Bo", "Dan", "Dee",
                "Don", "Eli", "Eva", "Ezra"}) {
            Providers.addContact(name, false);
        }
        ContactsListActivity activity = start(ContactsListActivity.class, new Intent());
        waitForRows(activity, 12);
        ListView list = activity.getListView();
        // A finger on the screen puts the window in touch mode, where a header can be scrolled to.
        list.getViewRootImpl().touchModeChanged(true);

        touchLetter(activity, "D", MotionEvent.ACTION_DOWN);
        // The list's row 0 is the search bar, so Dan (adapter row 6) is list row 7.
        assertEquals(7, list.getFirstVisiblePosition());
        // While the finger is down, the bar shows the pressed drawable; lifting it restores the
        // normal one.
        assertSame(activity.getResources().getDrawable(R.drawable.index_bar_pressed).getConstantState(),
                activity.indexBar.getDrawable().getConstantState());

        // With no C names the bar falls back to B, whose first name follows the search bar row and
        // three A names: list row 4.
        touchLetter(activity, "C", MotionEvent.ACTION_MOVE);
        assertEquals(4, list.getFirstVisiblePosition());
        // "$" scrolls to row 0, which is the search bar itself.
        touchLetter(activity, "$", MotionEvent.ACTION_MOVE);
        assertEquals(0, list.getFirstVisiblePosition());
        touchLetter(activity, "$", MotionEvent.ACTION_UP);
        assertSame(activity.getResources().getDrawable(R.drawable.index_bar_normal).getConstantState(),
                activity.indexBar.getDrawable().getConstantState());
    }

    @Test
    public void typingNarrowsTheListAndClearCancelOrBackBringTheWholeListBack() throws Exception {
        Providers.addContact("Anna Berg", false);
        Providers.addContact("Bob Stone", false);
        Providers.addContact("Carl Dahl", false);
        ContactsListActivity activity = start(ContactsListActivity.class, new Intent());
        waitForRows(activity, 3);
        SearchBarView bar = activity.searchBar;

        // The search field stays hidden until the bar's title is tapped.
        bar.findViewById(R.id.search_bar_title).performClick();
        assertEquals(View.VISIBLE, bar.searchField.getVisibility());
        bar.searchField.setText("b");
        waitForRows(activity, 2);
        // "b" matches the surname of the A contact as well as the first name of the B contact, and
        // headers are rebuilt for the narrowed rows.
        assertEquals(Arrays.asList("A", "Anna Berg", "B", "Bob Stone"), rows(activity));

        // Clear empties the query and brings back all three rows, but the field stays open for
        // typing.
        bar.findViewById(R.id.search_clear_button).performClick();
        waitForRows(activity, 3);
        assertEquals(View.VISIBLE, bar.searchField.getVisibility());

        bar.searchField.setText("ca");
        waitForRows(activity, 1);
        // Cancel brings back the whole list, hides the field with INVISIBLE and shows the title
        // again.
        bar.findViewById(R.id.search_cancel_button).performClick();
        waitForRows(activity, 3);
        assertEquals(View.INVISIBLE, bar.searchField.getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.search_bar_title).getVisibility());

        bar.findViewById(R.id.search_bar_title).performClick();
        bar.searchField.setText("zz");
        waitForRows(activity, 0);
        // A search without matches keeps the list and its search bar, not the empty view.
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // Back before the keyboard sees it must be consumed (true) and act like cancel.
        assertTrue(bar.searchField.onKeyPreIme(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitForRows(activity, 3);
        assertEquals(View.INVISIBLE, bar.searchField.getVisibility());
    }

    @Test
    public void searchResultsActivityShowsTheMatchesOfTheQuery() throws Exception {
        Providers.addContact("Anna Berg", false);
        Providers.addContact("Bob Stone", false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SearchLauncher.launchSearch(caller, "sto");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();

        ContactsListActivity activity = start(SearchResultsActivity.class, intent);
        waitForRows(activity, 1);
        assertEquals(Arrays.asList("B", "Bob Stone"), rows(activity));
        assertEquals("sto", activity.searchBar.searchField.getText().toString());
    }

    @Test
    public void addingOrChangingAContactReloadsTheList() throws Exception {
        Providers.addContact("Anna Berg", false);
        ContactsListActivity activity = start(ContactsListActivity.class, new Intent());
        waitForRows(activity, 1);

        Providers.addContact("Bob Stone", false);
        waitForRows(activity, 2);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, "Zoe Berg");
        // The sort key is changed with the name so the renamed contact moves under Z, after B.
        values.put(ContactsContract.Contacts.SORT_KEY_PRIMARY, "Zoe Berg");
        // getContactUri(0) is the first adapter row, which is the only A contact before the
        // rename.
        activity.getContentResolver().update(activity.getContactUri(0), values, null, null);
        for (int i = 0; i < 300 && !rows(activity).contains("Zoe Berg"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList("B", "Bob Stone", "Z", "Zoe Berg"), rows(activity));
    }

    @Test
    public void tappingAContactOpensIt() throws Exception {
        Providers.addContact("Anna Berg", false);
        long bob = Providers.addContact("Bob Stone", false);
        ContactsListActivity activity = start(ContactsListActivity.class, new Intent());
        waitForRows(activity, 2);

        ListView list = activity.getListView();
        View row = rowOf(activity, "Bob Stone");
        int position = list.getPositionForView(row);
        // Tapping a row starts ACTION_VIEW on that contact's URI, built from the id addContact
        // returned.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.android.contacts/contacts/" + bob, intent.getData().toString());

        activity.headerBar.getRightButton().performClick();
        intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        // The insert intent only resolves once its type is filled in from its data URI, and it
        // must resolve to EditContactActivity.
        intent.setDataAndType(intent.getData(), intent.resolveType(activity));
        assertEquals(EditContactActivity.class.getName(),
                intent.resolveActivity(activity.getPackageManager()).getClassName());
    }
}
