package com.caldalin.free.contacts;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.caldalin.free.contacts.ui.widget.DragSortListView;

/**
 * Displays every contact by name in letter sections, with an index bar beside the list and a
 * search bar at its top. Started with ACTION_SEARCH, it shows the contacts matching the query.
 * Started with Contacts.Intents.UI.LIST_STARRED_ACTION, as the launcher's Favorites tab does, it
 * shows the favorites: the starred contacts' numbers, to edit, reorder and remove.
 */
public class ContactsListActivity extends ListActivity {
    /**
     * Column order is relied on by index: ID_COLUMN, NAME_COLUMN and PHOTO_ID_COLUMN.
     */
    static final String[] CONTACTS_PROJECTION = new String[]{
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_ID,
    };

    static final int ID_COLUMN = 0;
    static final int NAME_COLUMN = 1;
    static final int PHOTO_ID_COLUMN = 2;

    /**
     * The favorites' rows, one per number of a starred contact; the first three columns are read
     * as those of CONTACTS_PROJECTION. The number's _id is the row id the adapter needs.
     */
    static final String[] FAVORITES_PROJECTION = new String[]{
            Phone.CONTACT_ID,
            Phone.DISPLAY_NAME,
            Phone.PHOTO_ID,
            Phone.TYPE,
            Phone.LABEL,
            Phone._ID,
    };

    static final int TYPE_COLUMN = 3;
    static final int LABEL_COLUMN = 4;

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
     * True in the favorites form, which has no search bar: searchBar and headerView stay null.
     */
    boolean favorites;

    private ContactsObserver contactsObserver;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.contacts_list);
        favorites = Contacts.Intents.UI.LIST_STARRED_ACTION.equals(getIntent().getAction());

        headerBar = (ApplicationBar) findViewById(R.id.header_bar);
        headerBar.setBarStyle(3);
        progressView = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty);
        loadingView = findViewById(R.id.loading);
        dialerView = (TwelveKeyDialer) findViewById(R.id.dialer);
        indexBar = (ContactsImageIndex) findViewById(R.id.index_bar);
        indexBar.setOnTouchListener(new IndexTouchListener(this));

        ListView list = getListView();
        if (favorites) {
            setUpFavorites((DragSortListView) list);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.search_bar, list, false);
            searchBar = (SearchBarView) headerView;
            searchBar.setListener(new SearchModeListener(this));
            list.addHeaderView(headerView, null, false);
        }

        contactsAdapter = new ContactsAdapter(this);
        setListAdapter(contactsAdapter);
        findViewById(R.id.show_dialer_button).setOnClickListener(new ShowListClickListener(contactsAdapter));

        contactsObserver = new ContactsObserver(this, new Handler());
        getContentResolver().registerContentObserver(ContactsContract.AUTHORITY_URI, true,
                contactsObserver);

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
        contactsAdapter.getFilter().filter(searchBar == null ? null
                : searchBar.searchField.getText().toString());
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
        boolean empty = contactsAdapter.getCount() == 0 && searchBar != null
                && searchBar.searchField.length() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The favorites' bar offers Edit while there are favorites, only + without; Done stays
        // while editing.
        if (favorites && headerBar.getBarStyle() != 1) {
            headerBar.setBarStyle(contactsAdapter.getCount() == 0 ? 13 : 0);
        }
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

    /**
     * The favorites form: no search bar and no index bar; Edit and Done on the bar's left. A row
     * dragged by its handle is moved where it is dropped, one flung to the right is removed.
     */
    private void setUpFavorites(DragSortListView list) {
        headerBar.setBarStyle(0);
        headerBar.setLeftButtonListener(new EditFavoritesClickListener(this));
        indexBar.setVisibility(View.GONE);
        list.setDragMode(0);
        list.setDropListener(new FavoriteDropListener(this));
        list.setRemoveListener(new FavoriteRemoveListener(this));
    }
}
