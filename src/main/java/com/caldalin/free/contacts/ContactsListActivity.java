package com.caldalin.free.contacts;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.SearchManager;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.ProviderStatus;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.caldalin.free.contacts.ui.ChoiceDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.FormattedName;
import ezvcard.property.Telephone;

import com.caldalin.free.contacts.ui.ContactsSortSettings;
import com.caldalin.free.contacts.ui.Preferences;

import com.caldalin.free.contacts.ui.widget.DragSortListView;

/**
 * Displays every contact by name in letter sections, with an index bar beside the list and a
 * search bar at its top. Started with ACTION_SEARCH, it shows the contacts matching the query.
 * Started with Contacts.Intents.UI.LIST_STARRED_ACTION, as the launcher's Favorites tab does, it
 * shows the favorites: the starred contacts' numbers, to edit, reorder and remove. Started with
 * ACTION_PICK, a tapped row returns its contact's uri instead of opening the contact.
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
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
    };

    static final int ID_COLUMN = 0;
    static final int NAME_COLUMN = 1;
    static final int PHOTO_ID_COLUMN = 2;
    static final int SORT_KEY_PRIMARY_COLUMN = 3;
    static final int SORT_KEY_ALTERNATIVE_COLUMN = 4;
    static final int HAS_PHONE_NUMBER_COLUMN = 5;
    static final int NAME_ALTERNATIVE_COLUMN = 6;

    /**
     * The SIM's contacts, as the icc provider lists them.
     */
    static final Uri SIM_URI = Uri.parse("content://icc/adn");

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

    ListScreenHolder contactsAdapter;

    /**
     * The display options' sort order, which the list sorts by. Its settings observer stays
     * registered, so it works on the application's context rather than this screen.
     */
    ContactsSortSettings sortSettings;

    /**
     * Shown instead of the list while the contacts provider's status is not normal.
     */
    View providerStatusView;

    OperationHandler operationHandler;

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
        headerBar.setLeftButtonListener(new GroupsClickListener(this));
        headerBar.setRightButtonListener(new AddContactClickListener(this));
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

        sortSettings = new ContactsSortSettings(getApplicationContext());
        contactsAdapter = new ListScreenHolder(this);
        setListAdapter(contactsAdapter);
        findViewById(R.id.show_dialer_button).setOnClickListener(new ShowListClickListener(contactsAdapter));
        findViewById(R.id.import_sim_button).setOnClickListener(new ImportSimClickListener(this));
        providerStatusView = findViewById(R.id.provider_status);
        SettingsClickListener settingsListener = new SettingsClickListener(this);
        findViewById(R.id.manage_sync_settings_button).setOnClickListener(settingsListener);
        findViewById(R.id.allow_sync_off_button).setOnClickListener(settingsListener);
        operationHandler = new OperationHandler(this);

        contactsObserver = new ContactsObserver(this, new Handler());
        getContentResolver().registerContentObserver(ContactsContract.AUTHORITY_URI, true,
                contactsObserver);
        // A new sort or display order, from the display options or another app, lists the
        // contacts again.
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Preferences.SORT_ORDER),
                false, contactsObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Preferences.DISPLAY_ORDER),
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
        sortSettings.release();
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
        if (!checkProviderStatus()) {
            return;
        }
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
        if (Intent.ACTION_PICK.equals(getIntent().getAction())) {
            setResult(RESULT_OK, new Intent().setData(uri));
            finish();
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * MENU opens the list of import, export and add-account entries; PopupMenuListener acts on
     * the chosen one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }
        TextItemAdapter adapter = new TextItemAdapter(this, this, android.R.layout.simple_list_item_1,
                getLayoutInflater());
        adapter.add(Integer.valueOf(R.string.menu_import_from_sim));
        adapter.add(Integer.valueOf(R.string.menu_import_with_file_selector));
        adapter.add(Integer.valueOf(R.string.menu_export_to_sdcard));
        adapter.add(Integer.valueOf(R.string.contacts_list_menu_add_account));
        new AlertDialog.Builder(this).setAdapter(adapter, new PopupMenuListener(this, adapter)).show();
        return true;
    }

    /**
     * Shows the provider-status view while the contacts provider reports a status other than
     * normal. Returns whether the status is normal, so the list can load.
     */
    boolean checkProviderStatus() {
        int status = ProviderStatus.STATUS_NORMAL;
        Cursor cursor = getContentResolver().query(ProviderStatus.CONTENT_URI,
                new String[]{ProviderStatus.STATUS}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        boolean normal = status == ProviderStatus.STATUS_NORMAL;
        providerStatusView.setVisibility(normal ? View.GONE : View.VISIBLE);
        return normal;
    }

    /**
     * Imports the SIM's contacts (R.string.menu_import_from_sim), or asks for the vCard file to
     * import (R.string.menu_import_with_file_selector), which onActivityResult reads.
     */
    void importContacts(int resId) {
        if (resId != R.string.menu_import_from_sim) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("text/x-vcard");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, resId);
            return;
        }
        ArrayList<ArrayList<ContentProviderOperation>> contacts =
                new ArrayList<ArrayList<ContentProviderOperation>>();
        Cursor cursor = getContentResolver().query(SIM_URI,
                new String[]{"name", "number", "emails"}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ArrayList<ContentProviderOperation> ops = OperationHandler.newContact(cursor.getString(0));
                    if (!TextUtils.isEmpty(cursor.getString(1))) {
                        OperationHandler.addData(ops, Phone.CONTENT_ITEM_TYPE, cursor.getString(1),
                                Phone.TYPE_MOBILE);
                    }
                    // The SIM keeps a contact's emails in one text, separated by commas.
                    String emails = cursor.getString(2);
                    if (!TextUtils.isEmpty(emails)) {
                        for (String email : emails.split(",")) {
                            OperationHandler.addData(ops, Email.CONTENT_ITEM_TYPE, email, Email.TYPE_MOBILE);
                        }
                    }
                    contacts.add(ops);
                }
            } finally {
                cursor.close();
            }
        }
        operationHandler.startOperation(resId, contacts);
    }

    /**
     * Imports the vCard file picked for importContacts: each vCard's name, numbers and emails
     * become a contact.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != R.string.menu_import_with_file_selector || resultCode != RESULT_OK) {
            return;
        }
        ArrayList<ArrayList<ContentProviderOperation>> contacts =
                new ArrayList<ArrayList<ContentProviderOperation>>();
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            try {
                for (VCard vcard : Ezvcard.parse(in).all()) {
                    FormattedName name = vcard.getFormattedName();
                    ArrayList<ContentProviderOperation> ops =
                            OperationHandler.newContact(name == null ? null : name.getValue());
                    for (Telephone phone : vcard.getTelephoneNumbers()) {
                        List<TelephoneType> types = phone.getTypes();
                        int type = types.contains(TelephoneType.HOME) ? Phone.TYPE_HOME
                                : types.contains(TelephoneType.WORK) ? Phone.TYPE_WORK : Phone.TYPE_MOBILE;
                        OperationHandler.addData(ops, Phone.CONTENT_ITEM_TYPE, phone.getText(), type);
                    }
                    for (ezvcard.property.Email email : vcard.getEmails()) {
                        OperationHandler.addData(ops, Email.CONTENT_ITEM_TYPE, email.getValue(),
                                Email.TYPE_OTHER);
                    }
                    contacts.add(ops);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Toast.makeText(this, R.string.import_failed, Toast.LENGTH_LONG).show();
            return;
        }
        operationHandler.startOperation(requestCode, contacts);
    }

    /**
     * Opens the system's screen for adding an account that syncs contacts.
     */
    void addAccount() {
        Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
        intent.putExtra(Settings.EXTRA_AUTHORITIES, new String[]{ContactsContract.AUTHORITY});
        startActivity(intent);
    }

    /**
     * The row's call action: calls the contact's only number, or opens a ChoiceDialog of its
     * numbers whose choice ConfirmDialogListener calls.
     */
    void callContact(ContactEntry entry) {
        long contactId = ContentUris.parseId(getContactUri(entry.position));
        ArrayList<String> numbers = new ArrayList<String>();
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.NUMBER, Phone.TYPE, Phone.LABEL}, Phone.CONTACT_ID + "=?",
                new String[]{String.valueOf(contactId)}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    numbers.add(cursor.getString(0));
                    labels.add(Phone.getTypeLabel(getResources(), cursor.getInt(1), cursor.getString(2)));
                }
            } finally {
                cursor.close();
            }
        }
        if (numbers.size() == 1) {
            StringUtils.handleChoice(this, numbers.get(0));
        } else if (numbers.size() > 1) {
            ChoiceDialog dialog = new ChoiceDialog(this, numbers.size(), labels, numbers, entry.name);
            dialog.setClickListener(new ConfirmDialogListener(this, numbers, dialog));
            dialog.show();
        }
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
