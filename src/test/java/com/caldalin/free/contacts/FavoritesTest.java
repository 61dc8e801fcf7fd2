/*
 * Drives the contacts list in its starred form through Robolectric, with contacts added through
 * Providers before the activity starts. Rows arrive off the main thread, so every check on the
 * list first calls waitForRows. It sleeps and idles the main looper until the shown rows match.
 * The tests cover the header bar in normal and edit states, opening a contact from a row's photo
 * and deleting a row from its delete mode. They also cover dragging by the handle, flinging a row
 * away, and the list following a change to a contact's starred flag in the provider. Row modes and
 * bar styles are compared as the numbers the activity reports.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The favorites form of the contacts list, as the launcher's Favorites tab starts it, over
 * starred and unstarred contacts in the stand-in provider.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Set by start; each test calls it once, after adding its contacts.
     */
    private ContactsListActivity activity;

    @Before
    public void setUp() {
        // Registration comes first in every test, so the addContact calls in the tests can store
        // their contacts.
        Providers.register();
    }

    private void start() {
        // The starred-list action is the one the Favorites tab uses, and it selects this form of
        // the list.
        activity = Robolectric.buildActivity(ContactsListActivity.class,
                new Intent(Contacts.Intents.UI.LIST_STARRED_ACTION)).setup().get();
    }

    /**
     * Each row's name and its number's label, as the list shows them.
     */
    private List<String> rows() {
        ListView list = activity.getListView();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            FavoriteListItemView row = (FavoriteListItemView) list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.title);
            // The label view's text comes first and the title's second; expected rows such as "Amy
            // Wu Mobile" show the name in the label view and the number's label in the title.
            texts.add(row.getLabelView().getText() + " " + title.getText());
        }
        return texts;
    }

    /**
     * Lets the filter's thread and the list answer until the list shows the given rows.
     */
    private void waitForRows(String... expected) throws Exception {
        // This runs up to 300 rounds of a 10 ms sleep plus 10 ms of looper time, about 3 s of real
        // sleep. The final assert then reports both lists on a mismatch; with no arguments it
        // waits for an empty list.
        for (int i = 0; i < 300 && !rows().equals(Arrays.asList(expected)); i++) {
            Thread.sleep(10);
            // The sleep gives the filter thread time to finish, and idling moves the main looper's
            // clock so posted results run.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList(expected), rows());
    }

    private FavoriteListItemView row(int i) {
        return (FavoriteListItemView) activity.getListView().getChildAt(i);
    }

    /**
     * Reads STARRED through the ContactsContract uri, where 1 means starred; the contact must
     * exist because the first row is read without checking.
     */
    private static boolean starred(long id) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id)),
                new String[]{ContactsContract.Contacts.STARRED}, null, null, null);
        c.moveToFirst();
        boolean starred = c.getInt(0) == 1;
        c.close();
        return starred;
    }

    private void touch(int action, long down, long after, float x, float y) {
        // All three events of a gesture share one down time, and eventTime is down plus after,
        // with meta state 0.
        activity.getListView().dispatchTouchEvent(MotionEvent.obtain(down, down + after, action,
                x, y, 0));
    }

    /**
     * Presses the row's drag handle, moves to (x, y) and lifts there.
     */
    private void drag(int row, float x, float y) {
        View handle = row(row).getDragHandle();
        // The press goes half a handle's width in from the list's right edge and to the vertical
        // middle of the row.
        float handleX = activity.getListView().getWidth() - handle.getWidth() / 2f;
        float handleY = row(row).getTop() + row(row).getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, 0, handleX, handleY);
        // The move at 200 ms and the lift at 400 ms are both at the target, so (x, y) is the drop
        // point.
        touch(MotionEvent.ACTION_MOVE, down, 200, x, y);
        touch(MotionEvent.ACTION_UP, down, 400, x, y);
    }

    @Test
    public void favoritesListsTheStarredContactsWithTheirNumbersLabels() throws Exception {
        // Anna is not starred, so only Amy and Bob are listed, Amy first even though Bob was added
        // first.
        Providers.addContact("Bob Stone", true, "5550101");
        Providers.addContact("Anna Berg", false, "5550102");
        Providers.addContact("Amy Wu", true, "5550103");
        start();
        waitForRows("Amy Wu Mobile", "Bob Stone Mobile");

        assertEquals(View.VISIBLE, activity.headerBar.getLeftButton().getVisibility());
        assertEquals("Edit", activity.headerBar.getLeftButton().getText().toString());
        assertEquals("Favorites", activity.headerBar.getCenterTitle().getText().toString());
        assertEquals(View.VISIBLE, activity.headerBar.getRightButton().getVisibility());
        // While it has rows, this form has no search bar, list headers, index bar or visible empty
        // view.
        assertNull(activity.searchBar);
        assertEquals(0, activity.getListView().getHeaderViewsCount());
        assertEquals(View.GONE, activity.indexBar.getVisibility());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // Outside edit mode the drag handle is hidden.
        assertEquals(View.GONE, row(0).getDragHandle().getVisibility());
    }

    @Test
    public void tappingTheRowsPhotoOpensTheContactAndABadTagShowsTheToast() throws Exception {
        Providers.addContact("Amy Wu", true, "5550103");
        long bob = Providers.addContact("Bob Stone", true, "5550101");
        start();
        waitForRows("Amy Wu Mobile", "Bob Stone Mobile");
        ShadowActivity shadow = Shadows.shadowOf(activity);

        // A click on the photo starts the contact's view for a result, with request code 2 and the
        // extra from=favorite.
        row(1).findViewById(R.id.contact_favorite_image).performClick();
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        assertEquals(2, opened.requestCode);
        assertEquals(Intent.ACTION_VIEW, opened.intent.getAction());
        // The uri is the ContactsContract contact uri with the id that addContact returned.
        assertEquals("content://com.android.contacts/contacts/" + bob, opened.intent.getData().toString());
        assertEquals("favorite", opened.intent.getStringExtra("from"));

        // In edit mode the row shows its photo as the sub image, which opens the contact too.
        activity.headerBar.getLeftButton().performClick();
        // In edit mode the sub image opens the same contact.
        row(1).getSubImage().performClick();
        assertEquals(opened.intent.getData(), shadow.getNextStartedActivityForResult().intent.getData());

        View photo = row(0).findViewById(R.id.contact_favorite_image);
        // With an Integer tag the click starts nothing and shows the photoinvalid toast instead.
        photo.setTag(Integer.valueOf(7));
        photo.performClick();
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.photoinvalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editAllowsOneRowInDeleteModeWhoseDeleteUnstarsTheContactUntilNoneAreLeft()
            throws Exception {
        long amy = Providers.addContact("Amy Wu", true, "5550103");
        long bob = Providers.addContact("Bob Stone", true, "5550101");
        start();
        waitForRows("Amy Wu Mobile", "Bob Stone Mobile");

        // The left button turns on edit mode: the bar goes to style 1, Done replaces Edit, and
        // each row goes to mode 1 with its expand icon and handle shown.
        activity.headerBar.getLeftButton().performClick();
        assertEquals(1, activity.headerBar.getBarStyle());
        assertEquals("Done", activity.headerBar.getLeftButton().getText().toString());
        assertEquals(View.GONE, activity.headerBar.getRightButton().getVisibility());
        for (int i = 0; i < 2; i++) {
            assertEquals(1, row(i).getMode());
            assertEquals(View.VISIBLE, row(i).getExpandIcon().getVisibility());
            assertEquals(View.VISIBLE, row(i).getDragHandle().getVisibility());
        }

        // The expand icon puts a row into mode 2 and shows its edit button; expanding another row
        // returns the first to mode 1, so only one row is in mode 2 at a time.
        row(0).getExpandIcon().performClick();
        assertEquals(2, row(0).getMode());
        assertEquals(View.VISIBLE, row(0).getEditButton().getVisibility());
        row(1).getExpandIcon().performClick();
        assertEquals(1, row(0).getMode());
        assertEquals(View.GONE, row(0).getEditButton().getVisibility());
        assertEquals(2, row(1).getMode());

        // The edit button of the row in mode 2 unstars Bob in the provider at once; the bar stays
        // in edit style while the list reloads to Amy alone.
        row(1).getEditButton().performClick();
        assertFalse(starred(bob));
        assertEquals(1, activity.headerBar.getBarStyle());
        waitForRows("Amy Wu Mobile");
        // The row left after the reload is in mode 1 again.
        assertEquals(1, row(0).getMode());

        row(0).getExpandIcon().performClick();
        row(0).getEditButton().performClick();
        assertFalse(starred(amy));
        waitForRows();
        // With no favorites left the bar switches to style 13, hides the left button, and keeps
        // the title and the right button.
        assertEquals(13, activity.headerBar.getBarStyle());
        assertEquals(View.GONE, activity.headerBar.getLeftButton().getVisibility());
        assertEquals("Favorites", activity.headerBar.getCenterTitle().getText().toString());
        assertEquals(View.VISIBLE, activity.headerBar.getRightButton().getVisibility());
    }

    @Test
    public void aTouchOutsideTheDeleteModeRowsButtonsTakesItBackButOneOnDeleteDoesNot()
            throws Exception {
        Providers.addContact("Amy Wu", true, "5550103");
        Providers.addContact("Bob Stone", true, "5550101");
        start();
        waitForRows("Amy Wu Mobile", "Bob Stone Mobile");
        activity.headerBar.getLeftButton().performClick();
        row(0).getExpandIcon().performClick();
        // Work posted by the expand runs before the cancel button's bounds are read below.
        ShadowLooper.idleMainLooper();

        View delete = row(0).getCancelButton();
        float x = delete.getLeft() + delete.getWidth() / 2f;
        // The button's bounds are relative to its row, so the row's top is added to get list
        // coordinates.
        float y = row(0).getTop() + delete.getTop() + delete.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, 0, x, y);
        touch(MotionEvent.ACTION_CANCEL, down, 20, x, y);
        // A down on the row's own button, ended by a cancel, leaves the row in mode 2.
        assertEquals(2, row(0).getMode());

        // A down elsewhere, 10 px into row 1, returns row 0 to mode 1 at once, with no up needed.
        touch(MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), 0, 100, row(1).getTop() + 10);
        assertEquals(1, row(0).getMode());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void draggingByTheHandleMovesTheRowAFlingRemovesItAndDoneLeavesEditing()
            throws Exception {
        Providers.addContact("Amy Wu", true, "5550103");
        long bob = Providers.addContact("Bob Stone", true, "5550101");
        Providers.addContact("Carl Dahl", true, "5550104");
        Providers.addContact("Dora Ek", false, "5550105");
        start();
        waitForRows("Amy Wu Mobile", "Bob Stone Mobile", "Carl Dahl Mobile");

        // Without edit mode the handle is hidden, so a press there drags nothing.
        drag(0, 100, row(2).getBottom() + 5);
        waitForRows("Amy Wu Mobile", "Bob Stone Mobile", "Carl Dahl Mobile");

        activity.headerBar.getLeftButton().performClick();
        // Entering edit mode shows the handles; the looper is idled before they are pressed.
        ShadowLooper.idleMainLooper();
        // Lifted with the row's top past the middle of the last row, Amy goes to the end; the
        // rows keep their height.
        int height = row(0).getHeight();
        // The lift is a quarter row below row 2's bottom; with rows 100 px high and row 2 at 200,
        // that is 325.
        drag(0, 100, row(2).getTop() + row(2).getHeight() * 5 / 4f);
        waitForRows("Bob Stone Mobile", "Carl Dahl Mobile", "Amy Wu Mobile");
        // The moved row keeps edit mode 1, and the rows keep the height measured before the drag.
        assertEquals(1, row(2).getMode());
        assertEquals(height, row(0).getHeight());
        // Dragging the last row up to y 10, inside the first row, puts Amy back in first place.
        drag(2, 100, 10);
        waitForRows("Amy Wu Mobile", "Bob Stone Mobile", "Carl Dahl Mobile");

        // A fast fling to the right takes Bob out of the favorites.
        float x = activity.getListView().getWidth() - 5;
        // The fling starts 5 px from the right edge and 20 px into row 1, which is Bob.
        float y = row(1).getTop() + 20;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, 0, x, y);
        touch(MotionEvent.ACTION_MOVE, down, 10, x + 60, y);
        // A 120 px move in 20 ms is fast enough to count as a fling, even though it ends past the
        // list's width.
        touch(MotionEvent.ACTION_UP, down, 20, x + 120, y);
        assertFalse(starred(bob));
        waitForRows("Amy Wu Mobile", "Carl Dahl Mobile");
        // Removing a row by fling leaves the list in edit mode, style 1.
        assertEquals(1, activity.headerBar.getBarStyle());

        activity.headerBar.getLeftButton().performClick();
        // Done returns to style 0 and Edit, and each row goes back to mode 0 with its handle
        // hidden and its photo shown.
        assertEquals(0, activity.headerBar.getBarStyle());
        assertEquals("Edit", activity.headerBar.getLeftButton().getText().toString());
        for (int i = 0; i < 2; i++) {
            assertEquals(0, row(i).getMode());
            assertEquals(View.GONE, row(i).getDragHandle().getVisibility());
            assertEquals(View.VISIBLE, row(i).findViewById(R.id.contact_favorite_image).getVisibility());
        }
    }

    @Test
    public void starringAContactWhileNoneAreLeftBringsBackEdit() throws Exception {
        // Amy is not starred, so the list starts empty with the style 13 bar.
        long amy = Providers.addContact("Amy Wu", false, "5550103");
        start();
        waitForRows();
        assertEquals(13, activity.headerBar.getBarStyle());

        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.STARRED, 1);
        // The update goes through the resolver while the activity runs, and the list picks it up
        // without being restarted.
        activity.getContentResolver().update(
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(amy)),
                values, null, null);
        waitForRows("Amy Wu Mobile");
        // The bar returns to style 0 and the new row is in mode 0, not in edit mode.
        assertEquals(0, activity.headerBar.getBarStyle());
        assertEquals(0, row(0).getMode());
    }
}
