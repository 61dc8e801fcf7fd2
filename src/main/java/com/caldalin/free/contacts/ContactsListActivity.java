package com.caldalin.free.contacts;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.caldalin.free.contacts.ui.ContactsSortSettings;
import com.caldalin.free.contacts.ui.Preferences;

/**
 * Displays every contact by name in letter sections, with an index bar beside the list and a
 * search bar at its top. Started with ACTION_SEARCH, it shows the contacts matching the query.
 */
public class ContactsListActivity extends ListActivity {
    /**
     * Column order is relied on by index: ID_COLUMN, NAME_COLUMN and PHOTO_ID_COLUMN.
     */
    static final String[] CONTACTS_PROJECTION = new String[]{
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_ID,
            ContactsContract.Contacts.SORT_KEY_PRIMARY,
            ContactsContract.Contacts.SORT_KEY_ALTERNATIVE,
    };

    static final int ID_COLUMN = 0;
    static final int NAME_COLUMN = 1;
    static final int PHOTO_ID_COLUMN = 2;
    static final int SORT_KEY_PRIMARY_COLUMN = 3;
    static final int SORT_KEY_ALTERNATIVE_COLUMN = 4;

    ApplicationBar headerBar;
    SearchBarView searchBar;
    ContactsImageIndex indexBar;
    TwelveKeyDialer dialerView;
    View progressView;
    View emptyView;
    View loadingView;
    /**
     * The list's header row, which holds the search bar.
     */
    View headerView;

    ContactsAdapter contactsAdapter;

    /**
     * The display options' sort order, which the list sorts by. Its settings observer stays
     * registered, so it works on the application's context rather than this screen.
     */
    ContactsSortSettings sortSettings;

    private ContactsObserver contactsObserver;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.contacts_list);

        headerBar = (ApplicationBar) findViewById(R.id.header_bar);
        headerBar.setBarStyle(3);
        headerBar.setLeftButtonListener(new GroupsClickListener(this));
        progressView = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty);
        loadingView = findViewById(R.id.loading);
        dialerView = (TwelveKeyDialer) findViewById(R.id.dialer);
        indexBar = (ContactsImageIndex) findViewById(R.id.index_bar);
        indexBar.setOnTouchListener(new IndexTouchListener(this));

        ListView list = getListView();
        headerView = getLayoutInflater().inflate(R.layout.search_bar, list, false);
        searchBar = (SearchBarView) headerView;
        searchBar.setListener(new SearchModeListener(this));
        list.addHeaderView(headerView, null, false);

        sortSettings = new ContactsSortSettings(getApplicationContext());
        contactsAdapter = new ContactsAdapter(this);
        setListAdapter(contactsAdapter);
        findViewById(R.id.show_dialer_button).setOnClickListener(new ShowListClickListener(contactsAdapter));

        contactsObserver = new ContactsObserver(this, new Handler());
        getContentResolver().registerContentObserver(ContactsContract.AUTHORITY_URI, true,
                contactsObserver);
        // A new sort order, from the display options or another app, sorts the list again.
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Preferences.SORT_ORDER),
                false, contactsObserver);

        // A search shows its query in the search bar, whose text runs the filter.
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchBar.enterSearchMode();
            searchBar.searchField.setText(intent.getStringExtra(SearchManager.QUERY));
        } else {
            reload(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(contactsObserver);
        contactsAdapter.photoLoader.stop();
        contactsAdapter.changeCursor(null);
    }

    /**
     * The uri of the contact at the given adapter position. A position without a row throws.
     */
    Uri getContactUri(int position) {
        Cursor cursor = contactsAdapter.getCursor();
        cursor.moveToPosition(position);
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                cursor.getLong(ID_COLUMN));
    }

    /**
     * Queries the contacts again for the search bar's text. With keepList false the loading view
     * covers the list until the rows come.
     */
    void reload(boolean keepList) {
        if (!keepList) {
            loadingView.setVisibility(View.VISIBLE);
        }
        contactsAdapter.getFilter().filter(searchBar.searchField.getText().toString());
    }

    /**
     * Runs before each search query; the progress view shows until the rows come.
     */
    void prepareFilter() {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * The empty view shows only when there are no contacts at all: a search without matches
     * keeps the list with its search bar.
     */
    void onListLoaded() {
        loadingView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        boolean empty = contactsAdapter.getCount() == 0 && searchBar.searchField.length() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Asked by the search field before the input method: Back while searching leaves search.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && searchBar.searchField.getVisibility() == View.VISIBLE) {
            searchBar.exitSearchMode();
            return true;
        }
        return false;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The list's position counts the search bar's header row; the adapter's does not.
        Uri uri = getContactUri(position - l.getHeaderViewsCount());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
