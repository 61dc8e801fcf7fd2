/*
 * Tests the display options screen reached from the contacts list's groups button. The screen
 * lists each AccountManager account with its groups as checkable rows, plus a catch-all row for
 * contacts outside any group. Done writes group visibility and each account's ungrouped visibility
 * to the provider, while back discards changes. The sort and display order choices reorder the
 * contacts list through system settings. setUp adds three accounts and three groups, then opens
 * the list; open() waits for the accounts to load and expands each one. The other helpers read
 * rows, group visibility, settings rows and the list's names for comparison.
 */
package com.caldalin.free.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.provider.ContactsContract.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldalin.free.contacts.ContactsListActivity;
import com.caldalin.free.contacts.Providers;
import com.caldalin.free.contacts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The display options, opened by the contacts list's groups button, over accounts of the
 * AccountManager and their groups in the stand-in contacts provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ContactsPreferencesActivityTest {
    /**
     * The account type shared by every account, group and raw contact in these tests.
     */
    private static final String TYPE = "com.example";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private ActivityController<ContactsListActivity> listController;
    private ContactsListActivity list;
    /**
     * Row ids of the first account's visible and hidden groups, used to read and change
     * GROUP_VISIBLE.
     */
    private long friends;
    private long work;

    @Before
    public void setUp() {
        Providers.register();
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(new Account("ann@example.com", TYPE));
        shadowOf(accounts).addAccount(new Account("bob@example.com", TYPE));
        // The third account gets no group, so its only child row is the all-contacts entry.
        shadowOf(accounts).addAccount(new Account("cara@example.com", TYPE));
        friends = addGroup("ann@example.com", "Friends", 1);
        work = addGroup("ann@example.com", "Work", 0);
        addGroup("bob@example.com", "Family", 1);
        listController = Robolectric.buildActivity(ContactsListActivity.class, new Intent()).setup();
        list = listController.get();
    }

    private long addGroup(String account, String title, int visible) {
        ContentValues values = new ContentValues();
        values.put(Groups.ACCOUNT_NAME, account);
        values.put(Groups.ACCOUNT_TYPE, TYPE);
        values.put(Groups.TITLE, title);
        values.put(Groups.GROUP_VISIBLE, visible);
        return ContentUris.parseId(resolver.insert(Groups.CONTENT_URI, values));
    }

    /**
     * Adds a contact of the account, a member of the group, or of none with -1.
     */
    private void addContact(String name, String account, long group) {
        ContentValues values = new ContentValues();
        values.put(RawContacts.ACCOUNT_NAME, account);
        values.put(RawContacts.ACCOUNT_TYPE, TYPE);
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, values));
        values.clear();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);
        // A group of -1 skips the membership row, which leaves the contact ungrouped in its
        // account.
        if (group >= 0) {
            values.clear();
            values.put(Data.RAW_CONTACT_ID, raw);
            values.put(GroupMembership.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
            values.put(GroupMembership.GROUP_ROW_ID, group);
            resolver.insert(Data.CONTENT_URI, values);
        }
    }

    /**
     * Clicks the list's groups button, starts the screen it asks for, waits for the accounts
     * and opens each account's row.
     */
    private ContactsPreferencesActivity open() throws Exception {
        list.findViewById(R.id.leftButton).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ContactsPreferencesActivity prefs = Robolectric.buildActivity(
                ContactsPreferencesActivity.class, intent).setup().get();
        // Accounts load off the main thread, so this loop idles the looper and sleeps for up to
        // 300 rounds of about 10 ms until all three accounts are shown.
        for (int i = 0; i < 300 && prefs.accountList.getGroupCount() < 3; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        for (String account : new String[]{"ann@example.com", "bob@example.com", "cara@example.com"}) {
            // Expanding an account adds rows below it, so each account's index is looked up again
            // after the previous one has expanded.
            click(prefs, rows(prefs).indexOf(account));
        }
        return prefs;
    }

    /**
     * The rows shown: an account's name, or a group's title and whether its box is checked.
     */
    private static List<String> rows(ContactsPreferencesActivity prefs) {
        ExpandableListView view = prefs.getExpandableListView();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
            CheckBox box = (CheckBox) row.findViewById(R.id.state);
            // Account rows have no state box and appear as a bare title; group rows appear as
            // title:checked, for example Friends:true.
            texts.add(box == null ? title : title + ":" + box.isChecked());
        }
        return texts;
    }

    private static void click(ContactsPreferencesActivity prefs, int row) {
        ExpandableListView view = prefs.getExpandableListView();
        // performItemClick needs the adapter position, so the index among visible children is
        // offset by the first visible position.
        view.performItemClick(view.getChildAt(row), view.getFirstVisiblePosition() + row, 0);
        ShadowLooper.idleMainLooper();
    }

    private static void clickBar(ContactsPreferencesActivity prefs, int id) {
        prefs.findViewById(R.id.action_bar).findViewById(id).performClick();
    }

    /**
     * Reads GROUP_VISIBLE straight from the provider for one group id, assuming that row exists.
     */
    private int visible(long group) {
        Cursor c = resolver.query(Groups.CONTENT_URI, null, Groups._ID + "=?",
                new String[]{String.valueOf(group)}, null);
        c.moveToFirst();
        int visible = c.getInt(c.getColumnIndex(Groups.GROUP_VISIBLE));
        c.close();
        return visible;
    }

    /**
     * Settings rows sorted by account name, each as name:ungroupedVisible, so a hidden catch-all
     * shows as name:0.
     */
    private List<String> settings() {
        List<String> rows = new ArrayList<String>();
        Cursor c = resolver.query(Settings.CONTENT_URI, new String[]{Settings.ACCOUNT_NAME,
                Settings.UNGROUPED_VISIBLE}, null, null, Settings.ACCOUNT_NAME);
        while (c.moveToNext()) {
            rows.add(c.getString(0) + ":" + c.getInt(1));
        }
        c.close();
        return rows;
    }

    /**
     * The contacts list's names, each under its section letter, once it shows the expected ones.
     */
    private List<String> listNames(List<String> expected) throws Exception {
        List<String> texts = new ArrayList<String>();
        // Polls for up to 300 rounds until the shown texts equal expected; if they never match,
        // the last reading is returned so the assertion shows what was on screen.
        for (int tries = 0; tries < 300 && !texts.equals(expected); tries++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            texts.clear();
            ListView view = list.getListView();
            for (int i = 0; i < view.getChildCount(); i++) {
                TextView header = (TextView) view.getChildAt(i).findViewById(R.id.header);
                // Only visible headers are counted, so each section letter appears once, just
                // before the first name under it.
                if (header != null && header.getVisibility() == View.VISIBLE) {
                    texts.add(header.getText().toString());
                }
                TextView name = (TextView) view.getChildAt(i).findViewById(R.id.name);
                if (name != null) {
                    texts.add(name.getText().toString());
                }
            }
        }
        return texts;
    }

    /**
     * order is the id of a choice container and id a button inside it; the same button ids exist
     * under both the sort and the display containers.
     */
    private static RadioButton choice(ContactsPreferencesActivity prefs, int order, int id) {
        return (RadioButton) prefs.findViewById(order).findViewById(id);
    }

    @Test
    public void listsEachAccountWithItsGroupsCheckedWhereVisible() throws Exception {
        ContactsPreferencesActivity prefs = open();

        // The first account shows its visible group checked and its hidden group unchecked. Both
        // accounts with groups end in an unchecked All other contacts row, while the group-less
        // third account shows only All contacts.
        assertEquals(Arrays.asList("ann@example.com", "Friends:true", "Work:false",
                "All other contacts:false", "bob@example.com", "Family:true",
                "All other contacts:false", "cara@example.com", "All contacts:false"), rows(prefs));
        assertEquals("Display options", ((TextView) prefs.findViewById(R.id.centertitle)).getText().toString());
    }

    @Test
    public void uncheckingAGroupThenDoneHidesItAndBackChangesNothing() throws Exception {
        ContactsPreferencesActivity prefs = open();
        click(prefs, rows(prefs).indexOf("Friends:true"));
        assertTrue(rows(prefs).contains("Friends:false"));
        // The left button is back: the unchecked box is dropped and the group stays visible with
        // 1.
        clickBar(prefs, R.id.leftButton);
        assertTrue(prefs.isFinishing());
        assertEquals(1, visible(friends));

        prefs = open();
        click(prefs, rows(prefs).indexOf("Friends:true"));
        // The right button is Done: GROUP_VISIBLE becomes 0, and a reopened screen shows the box
        // unchecked.
        clickBar(prefs, R.id.rightButton);
        assertTrue(prefs.isFinishing());
        assertEquals(0, visible(friends));
        assertEquals(Arrays.asList("ann@example.com", "Friends:false", "Work:false"),
                rows(open()).subList(0, 3));
    }

    @Test
    public void theListShowsTheCheckedGroupsAndContactsWithoutAccount() throws Exception {
        addContact("Ann Friend", "ann@example.com", friends);
        addContact("Walt Work", "ann@example.com", work);
        addContact("Olga Other", "ann@example.com", -1);
        addContact("Cara Cole", "cara@example.com", -1);
        Providers.addContact("Émile Zola", false);
        List<String> before = Arrays.asList("A", "Ann Friend", "E", "Émile Zola");
        // Before any change, only the member of the visible group and the contact added through
        // Providers appear; the hidden group's member and the ungrouped contacts of both accounts
        // stay hidden.
        assertEquals(before, listNames(before));

        ContactsPreferencesActivity prefs = open();
        click(prefs, rows(prefs).indexOf("Friends:true"));
        // indexOf finds the first match, which is the first account's catch-all row, so its
        // ungrouped contact appears while the friend leaves.
        click(prefs, rows(prefs).indexOf("All other contacts:false"));
        clickBar(prefs, R.id.rightButton);
        List<String> after = Arrays.asList("E", "Émile Zola", "O", "Olga Other");
        assertEquals(after, listNames(after));
    }

    @Test
    public void defaultEntryUpdatesTheAccountSettingsOrAddsThem() throws Exception {
        ContentValues values = new ContentValues();
        values.put(Settings.ACCOUNT_NAME, "ann@example.com");
        values.put(Settings.ACCOUNT_TYPE, TYPE);
        values.put(Settings.UNGROUPED_VISIBLE, 1);
        // An existing settings row already marks the first account's ungrouped contacts visible,
        // so its catch-all row starts checked.
        resolver.insert(Settings.CONTENT_URI, values);
        ContactsPreferencesActivity prefs = open();
        assertTrue(rows(prefs).contains("All other contacts:true"));

        click(prefs, rows(prefs).indexOf("All other contacts:true"));
        click(prefs, rows(prefs).indexOf("All contacts:false"));
        clickBar(prefs, R.id.rightButton);

        // The first account's existing row is updated to 0 and a row is added for the third
        // account with 1; the second account, left unchanged, gets no row.
        assertEquals(Arrays.asList("ann@example.com:0", "cara@example.com:1"), settings());
    }

    @Test
    public void lastNameSortAndDisplayOrderTheListByFamilyNameAndStay() throws Exception {
        Providers.addContact("Anna Berg", false);
        Providers.addContact("Bob Adams", false);
        Providers.addContact("Carl Cole", false);
        List<String> byGivenName = Arrays.asList("A", "Anna Berg", "B", "Bob Adams", "C", "Carl Cole");
        assertEquals(byGivenName, listNames(byGivenName));

        ContactsPreferencesActivity prefs = open();
        assertTrue(choice(prefs, R.id.sort_order, R.id.order_primary).isChecked());
        // The alternative choices sort by family name and display it first, which turns a name
        // into the form Adams, Bob.
        choice(prefs, R.id.sort_order, R.id.order_alternative).performClick();
        choice(prefs, R.id.display_order, R.id.order_alternative).performClick();
        clickBar(prefs, R.id.rightButton);

        List<String> lastNameFirst = Arrays.asList("A", "Adams, Bob", "B", "Berg, Anna", "C", "Cole, Carl");
        assertEquals(lastNameFirst, listNames(lastNameFirst));
        // Reopening shows that both choices were stored and are read back.
        prefs = open();
        assertTrue(choice(prefs, R.id.sort_order, R.id.order_alternative).isChecked());
        assertTrue(choice(prefs, R.id.display_order, R.id.order_alternative).isChecked());

        // Another app sets the orders back: the list follows.
        android.provider.Settings.System.putInt(resolver, Preferences.DISPLAY_ORDER,
                Preferences.DISPLAY_ORDER_PRIMARY);
        List<String> byFamilyName = Arrays.asList("A", "Bob Adams", "B", "Anna Berg", "C", "Carl Cole");
        assertEquals(byFamilyName, listNames(byFamilyName));
        android.provider.Settings.System.putInt(resolver, Preferences.SORT_ORDER,
                Preferences.SORT_ORDER_PRIMARY);
        assertEquals(byGivenName, listNames(byGivenName));
    }

    @Test
    public void destroyedScreensStopWatchingTheOrders() throws Exception {
        list.findViewById(R.id.leftButton).performClick();
        Robolectric.buildActivity(ContactsPreferencesActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().pause().stop().destroy();
        listController.pause().stop().destroy();
        // Once both screens are destroyed, no observer may remain on the sort order setting's URI.
        assertTrue(shadowOf(resolver).getContentObservers(
                android.provider.Settings.System.getUriFor(Preferences.SORT_ORDER)).isEmpty());
    }
}
