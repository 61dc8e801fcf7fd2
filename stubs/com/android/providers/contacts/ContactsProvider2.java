package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.android.providers.ProvidersDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), answering from the
 * contacts, raw_contacts and data tables of ProvidersDatabaseHelper. Each raw contact inserted
 * gets a contact of its own with the same _id; the contact's display name, sort keys, photo id
 * and has_phone_number follow its data rows. Joining (an aggregation exception) puts raw contacts
 * of two contacts into one; deleting a contact deletes its raw contacts and data. Groups and
 * settings hold each account's groups and whether they show. A data row written gets its name or
 * address columns composed as the phone's provider does them.
 */
public class ContactsProvider2 extends ContentProvider {
    private static final int PROVIDER_STATUS = 1;
    private static final int CONTACTS = 1000;
    private static final int CONTACTS_ID = 1001;
    private static final int CONTACTS_LOOKUP_ID = 1003;
    private static final int CONTACTS_FILTER = 1004;
    private static final int RAW_CONTACTS = 2000;
    private static final int RAW_CONTACTS_ID = 2001;
    private static final int DATA = 3000;
    private static final int DATA_ID = 3001;
    private static final int PHONES = 3002;
    private static final int PHONE_LOOKUP = 4000;
    private static final int RAW_CONTACT_ENTITIES = 5000;
    private static final int AGGREGATION_EXCEPTIONS = 6000;
    private static final int GROUPS = 7000;
    private static final int GROUPS_ID = 7001;
    private static final int SETTINGS = 8000;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        uriMatcher.addURI(authority, "provider_status", PROVIDER_STATUS);
        uriMatcher.addURI(authority, "contacts", CONTACTS);
        uriMatcher.addURI(authority, "contacts/#", CONTACTS_ID);
        uriMatcher.addURI(authority, "contacts/lookup/*/#", CONTACTS_LOOKUP_ID);
        uriMatcher.addURI(authority, "contacts/filter", CONTACTS_FILTER);
        uriMatcher.addURI(authority, "contacts/filter/*", CONTACTS_FILTER);
        uriMatcher.addURI(authority, "raw_contacts", RAW_CONTACTS);
        uriMatcher.addURI(authority, "raw_contacts/#", RAW_CONTACTS_ID);
        uriMatcher.addURI(authority, "data", DATA);
        uriMatcher.addURI(authority, "data/#", DATA_ID);
        uriMatcher.addURI(authority, "data/phones", PHONES);
        uriMatcher.addURI(authority, "phone_lookup/*", PHONE_LOOKUP);
        uriMatcher.addURI(authority, "raw_contact_entities", RAW_CONTACT_ENTITIES);
        uriMatcher.addURI(authority, "aggregation_exceptions", AGGREGATION_EXCEPTIONS);
        uriMatcher.addURI(authority, "groups", GROUPS);
        uriMatcher.addURI(authority, "groups/#", GROUPS_ID);
        uriMatcher.addURI(authority, "settings", SETTINGS);
    }

    /**
     * PhoneLookup's columns over view_data: its _id is the contact's, its number, type and label
     * the phone row's.
     */
    private static final HashMap<String, String> phoneLookupColumns = new HashMap<String, String>();

    static {
        phoneLookupColumns.put(PhoneLookup._ID, "contact_id AS " + PhoneLookup._ID);
        phoneLookupColumns.put(PhoneLookup.NUMBER, "data1 AS " + PhoneLookup.NUMBER);
        phoneLookupColumns.put(PhoneLookup.TYPE, "data2 AS " + PhoneLookup.TYPE);
        phoneLookupColumns.put(PhoneLookup.LABEL, "data3 AS " + PhoneLookup.LABEL);
        String[] contactColumns = {PhoneLookup.DISPLAY_NAME, PhoneLookup.LOOKUP_KEY,
                PhoneLookup.PHOTO_ID, PhoneLookup.STARRED, PhoneLookup.CUSTOM_RINGTONE,
                PhoneLookup.SEND_TO_VOICEMAIL};
        for (String column : contactColumns) {
            phoneLookupColumns.put(column, column);
        }
    }

    /**
     * Columns a raw contact insert may carry that are kept on its contact.
     */
    private static final String[] CONTACT_OPTIONS = {ContactsContract.Contacts.STARRED,
            ContactsContract.Contacts.CUSTOM_RINGTONE, ContactsContract.Contacts.SEND_TO_VOICEMAIL};

    /**
     * The first non-empty data1 of the given mimetype among the contact's data rows.
     */
    private static final String FIRST_DATA1 = "(SELECT data1 FROM data JOIN raw_contacts"
            + " ON data.raw_contact_id = raw_contacts._id WHERE raw_contacts.contact_id = contacts._id"
            + " AND data.mimetype = ? AND data1 IS NOT NULL ORDER BY data._id LIMIT 1)";

    /**
     * RawContactsEntity's rows: each raw contact with each of its data rows (one row with null
     * data when it has none), as RawContacts.newEntityIterator reads them.
     */
    private static final String RAW_CONTACT_ENTITIES_TABLE = "(SELECT raw_contacts._id AS _id,"
            + " raw_contacts.contact_id AS contact_id, account_name, account_type, 0 AS deleted,"
            + " contacts.starred AS starred, data._id AS data_id, mimetype, is_primary,"
            + " is_super_primary, data_version, data1, data2, data3, data4, data5, data6, data7,"
            + " data8, data9, data10, data11, data12, data13, data14, data15, NULL AS data_sync1,"
            + " NULL AS data_sync2, NULL AS data_sync3, NULL AS data_sync4 FROM raw_contacts"
            + " LEFT JOIN data ON data.raw_contact_id = raw_contacts._id"
            + " JOIN contacts ON raw_contacts.contact_id = contacts._id)";

    private ProvidersDatabaseHelper dbHelper;

    /**
     * ProviderStatus.STATUS, normal (0) until written.
     */
    private int providerStatus;

    @Override
    public boolean onCreate() {
        dbHelper = new ProvidersDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (uriMatcher.match(uri) == PROVIDER_STATUS) {
            MatrixCursor status = new MatrixCursor(new String[]{ContactsContract.ProviderStatus.STATUS});
            status.addRow(new Object[]{providerStatus});
            return status;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String where = null;
        String[] whereArgs = null;
        switch (uriMatcher.match(uri)) {
            case CONTACTS:
                qb.setTables("contacts");
                break;
            case CONTACTS_ID:
                qb.setTables("contacts");
                where = "_id=?";
                whereArgs = new String[]{uri.getLastPathSegment()};
                break;
            case CONTACTS_LOOKUP_ID:
                qb.setTables("contacts");
                where = "_id=?";
                whereArgs = new String[]{lookupContactId(db, uri)};
                break;
            case CONTACTS_FILTER: {
                qb.setTables("contacts");
                // A name matches when it or one of its words starts with the filter; no filter
                // matches every contact.
                String filter = uri.getPathSegments().size() > 2 ? uri.getLastPathSegment() : "";
                if (filter.length() > 0) {
                    where = "display_name LIKE ? OR display_name LIKE ?";
                    whereArgs = new String[]{filter + "%", "% " + filter + "%"};
                }
                break;
            }
            case RAW_CONTACTS:
                qb.setTables("raw_contacts");
                break;
            case RAW_CONTACTS_ID:
                qb.setTables("raw_contacts");
                where = "_id=?";
                whereArgs = new String[]{uri.getLastPathSegment()};
                break;
            case DATA:
                qb.setTables("view_data");
                break;
            case DATA_ID:
                qb.setTables("view_data");
                where = "_id=?";
                whereArgs = new String[]{uri.getLastPathSegment()};
                break;
            case PHONES:
                qb.setTables("view_data");
                where = "mimetype=?";
                whereArgs = new String[]{Phone.CONTENT_ITEM_TYPE};
                break;
            case PHONE_LOOKUP: {
                qb.setTables("view_data");
                qb.setProjectionMap(phoneLookupColumns);
                // The phone rows whose number is the same as the one looked up, by the phone's
                // own comparison (separators and a missing prefix do not count).
                String number = uri.getLastPathSegment();
                StringBuilder ids = new StringBuilder("view_data._id IN (");
                ArrayList<String> idArgs = new ArrayList<String>();
                Cursor phones = db.query("data", new String[]{"_id", "data1"}, "mimetype=?",
                        new String[]{Phone.CONTENT_ITEM_TYPE}, null, null, "_id");
                try {
                    while (phones.moveToNext()) {
                        if (PhoneNumberUtils.compare(number, phones.getString(1))) {
                            ids.append(idArgs.isEmpty() ? "?" : ",?");
                            idArgs.add(phones.getString(0));
                        }
                    }
                } finally {
                    phones.close();
                }
                where = ids.append(')').toString();
                whereArgs = idArgs.toArray(new String[idArgs.size()]);
                break;
            }
            case RAW_CONTACT_ENTITIES:
                qb.setTables(RAW_CONTACT_ENTITIES_TABLE);
                // The entity iterator needs the rows of one raw contact next to each other.
                if (sortOrder == null) {
                    sortOrder = "_id, data_id";
                }
                break;
            case GROUPS:
            case SETTINGS: {
                qb.setTables(uriMatcher.match(uri) == GROUPS ? "groups" : "settings");
                // The account_name and account_type parameters keep one account's rows.
                String accountName = uri.getQueryParameter(ContactsContract.Groups.ACCOUNT_NAME);
                if (accountName != null) {
                    where = "account_name=? AND account_type=?";
                    whereArgs = new String[]{accountName,
                            uri.getQueryParameter(ContactsContract.Groups.ACCOUNT_TYPE)};
                }
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        Cursor c = qb.query(db, projection, DatabaseUtils.concatenateWhere(where, selection),
                ProvidersDatabaseHelper.concatArgs(whereArgs, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id;
        switch (uriMatcher.match(uri)) {
            case RAW_CONTACTS: {
                ContentValues contactValues = new ContentValues();
                for (String column : CONTACT_OPTIONS) {
                    if (values.containsKey(column)) {
                        contactValues.put(column, values.getAsString(column));
                        values.remove(column);
                    }
                }
                id = db.insert("raw_contacts", "contact_id", values);
                contactValues.put("_id", id);
                contactValues.put("lookup", "0r" + id);
                db.insert("contacts", null, contactValues);
                ContentValues link = new ContentValues(1);
                link.put("contact_id", id);
                db.update("raw_contacts", link, "_id=?", new String[]{String.valueOf(id)});
                break;
            }
            case DATA:
                id = db.insert("data", null, values);
                composeData(db, String.valueOf(id), values);
                break;
            case GROUPS:
                id = db.insert("groups", null, values);
                break;
            case SETTINGS:
                id = db.insert("settings", null, values);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        updateContacts(db);
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) == PROVIDER_STATUS) {
            providerStatus = values.getAsInteger(ContactsContract.ProviderStatus.STATUS);
            getContext().getContentResolver().notifyChange(uri, null);
            return 1;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = "contacts";
        String where;
        String[] whereArgs;
        switch (uriMatcher.match(uri)) {
            case GROUPS_ID:
                table = "groups";
                where = "_id=?";
                whereArgs = new String[]{uri.getLastPathSegment()};
                break;
            case SETTINGS:
                table = "settings";
                where = null;
                whereArgs = null;
                break;
            case CONTACTS_ID:
                where = "_id=?";
                whereArgs = new String[]{uri.getLastPathSegment()};
                break;
            case CONTACTS_LOOKUP_ID:
                where = "_id=?";
                whereArgs = new String[]{lookupContactId(db, uri)};
                break;
            case AGGREGATION_EXCEPTIONS:
                return keepTogether(db, values);
            case DATA_ID:
                return updateData(db, uri.getLastPathSegment(), values);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        int count = db.update(table, values, DatabaseUtils.concatenateWhere(where, selection),
                ProvidersDatabaseHelper.concatArgs(whereArgs, selectionArgs));
        // Groups and settings decide which contacts are visible.
        if (!"contacts".equals(table)) {
            updateContacts(db);
        }
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) == DATA_ID) {
            return deleteData(dbHelper.getWritableDatabase(), uri.getLastPathSegment());
        }
        if (uriMatcher.match(uri) != CONTACTS_ID) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // A contact goes with its raw contacts and their data.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] args = new String[]{uri.getLastPathSegment()};
        db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id=?)", args);
        db.delete("raw_contacts", "contact_id=?", args);
        int count = db.delete("contacts", "_id=?", args);
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case CONTACTS:
                return ContactsContract.Contacts.CONTENT_TYPE;
            case CONTACTS_ID:
            case CONTACTS_LOOKUP_ID:
                return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    /**
     * An aggregation exception of type keep-together moves every raw contact of the second raw
     * contact's contact into the first's contact; the contact left empty goes. Other types change
     * nothing here.
     */
    private int keepTogether(SQLiteDatabase db, ContentValues values) {
        if (values.getAsInteger(AggregationExceptions.TYPE) != AggregationExceptions.TYPE_KEEP_TOGETHER) {
            return 0;
        }
        db.execSQL("UPDATE raw_contacts SET contact_id = (SELECT contact_id FROM raw_contacts"
                + " WHERE _id = ?) WHERE contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)",
                new Object[]{values.getAsLong(AggregationExceptions.RAW_CONTACT_ID1),
                        values.getAsLong(AggregationExceptions.RAW_CONTACT_ID2)});
        db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts"
                + " WHERE contact_id IS NOT NULL)", null);
        updateContacts(db);
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return 1;
    }

    /**
     * Writes the given columns into one data row, as the editor saves a changed row.
     */
    private int updateData(SQLiteDatabase db, String id, ContentValues values) {
        int count = db.update("data", values, "_id=?", new String[]{id});
        composeData(db, id, values);
        updateContacts(db);
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return count;
    }

    private int deleteData(SQLiteDatabase db, String id) {
        int count = db.delete("data", "_id=?", new String[]{id});
        updateContacts(db);
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return count;
    }

    /**
     * As the phone's provider does after a data row is written: a name whose parts were written
     * without its display name (data1) gets them joined into it, a name written with only its
     * display name gets it split into given, middle and family name; an address whose parts
     * were written without data1 gets them joined into its formatted address.
     */
    private void composeData(SQLiteDatabase db, String id, ContentValues written) {
        // Column i of the cursor is data<i>.
        Cursor c = db.query("data", new String[]{"mimetype", "data1", "data2", "data3", "data4",
                "data5", "data6", "data7", "data8", "data9", "data10"}, "_id=?", new String[]{id},
                null, null, null);
        ContentValues values = new ContentValues();
        try {
            if (!c.moveToFirst()) {
                return;
            }
            if (StructuredName.CONTENT_ITEM_TYPE.equals(c.getString(0))) {
                if (!written.containsKey("data1")) {
                    // prefix, given, middle, family, suffix
                    values.put("data1", join(" ", c.getString(4), c.getString(2), c.getString(5),
                            c.getString(3), c.getString(6)));
                } else if (c.getString(1) != null && c.isNull(2) && c.isNull(3) && c.isNull(5)) {
                    String[] words = c.getString(1).trim().split("\\s+");
                    values.put(StructuredName.GIVEN_NAME, words[0]);
                    if (words.length > 1) {
                        values.put(StructuredName.FAMILY_NAME, words[words.length - 1]);
                    }
                    if (words.length > 2) {
                        values.put(StructuredName.MIDDLE_NAME, TextUtils.join(" ",
                                Arrays.asList(words).subList(1, words.length - 1)));
                    }
                }
            } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(c.getString(0))
                    && !written.containsKey("data1")) {
                // street, city, region, postcode, country
                values.put("data1", join(", ", c.getString(4), c.getString(7), c.getString(8),
                        c.getString(9), c.getString(10)));
            }
        } finally {
            c.close();
        }
        if (values.size() > 0) {
            db.update("data", values, "_id=?", new String[]{id});
        }
    }

    /**
     * The parts that have text, joined by the separator; null when none has.
     */
    private static String join(String separator, String... parts) {
        ArrayList<String> kept = new ArrayList<String>();
        for (String part : parts) {
            if (part != null && TextUtils.getTrimmedLength(part) > 0) {
                kept.add(part.trim());
            }
        }
        return kept.isEmpty() ? null : TextUtils.join(separator, kept);
    }

    /**
     * The _id of the contact a lookup uri names: the one with its lookup key, else the id at the
     * uri's end.
     */
    private String lookupContactId(SQLiteDatabase db, Uri uri) {
        List<String> segments = uri.getPathSegments();
        Cursor c = db.query("contacts", new String[]{"_id"}, "lookup=?",
                new String[]{segments.get(2)}, null, null, null);
        try {
            if (c.moveToFirst()) {
                return c.getString(0);
            }
        } finally {
            c.close();
        }
        return segments.get(3);
    }

    /**
     * Sets each contact's display name (its structured name, else its first phone number, else
     * its first email), sort keys, has_phone_number and photo_id from its data rows, its
     * alternative display name from its name's parts, and whether it is in a visible group.
     */
    private void updateContacts(SQLiteDatabase db) {
        db.execSQL("UPDATE contacts SET display_name = COALESCE(" + FIRST_DATA1 + ", " + FIRST_DATA1
                + ", " + FIRST_DATA1 + "), has_phone_number = EXISTS (SELECT 1 FROM data JOIN"
                + " raw_contacts ON data.raw_contact_id = raw_contacts._id"
                + " WHERE raw_contacts.contact_id = contacts._id AND data.mimetype = ?),"
                + " photo_id = (SELECT data._id FROM data JOIN raw_contacts"
                + " ON data.raw_contact_id = raw_contacts._id WHERE raw_contacts.contact_id = contacts._id"
                + " AND data.mimetype = ? AND data15 IS NOT NULL ORDER BY data._id LIMIT 1)",
                new Object[]{StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE,
                        Email.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE});
        db.execSQL("UPDATE contacts SET sort_key = display_name");
        // A name with a family name and given or middle names: the family name, a comma, then
        // the others; any other name as it is.
        db.execSQL("UPDATE contacts SET display_name_alt = COALESCE((SELECT data3 || ', '"
                + " || TRIM(IFNULL(data2, '') || ' ' || IFNULL(data5, '')) FROM data JOIN raw_contacts"
                + " ON data.raw_contact_id = raw_contacts._id WHERE raw_contacts.contact_id = contacts._id"
                + " AND data.mimetype = ? AND data3 IS NOT NULL AND (data2 IS NOT NULL OR data5 IS NOT NULL)"
                + " ORDER BY data._id LIMIT 1), display_name)", new Object[]{StructuredName.CONTENT_ITEM_TYPE});
        // As the display options show them: a raw contact without an account is visible, one in
        // a group when one of its groups is visible, one in no group when its account's settings
        // show ungrouped contacts; a contact is visible when one of its raw contacts is.
        db.execSQL("UPDATE contacts SET in_visible_group = EXISTS (SELECT 1 FROM raw_contacts r"
                + " WHERE r.contact_id = contacts._id AND (r.account_name IS NULL"
                + " OR EXISTS (SELECT 1 FROM data JOIN groups ON data.data1 = groups._id"
                + " WHERE data.raw_contact_id = r._id AND data.mimetype = ? AND group_visible = 1)"
                + " OR NOT EXISTS (SELECT 1 FROM data WHERE data.raw_contact_id = r._id AND data.mimetype = ?)"
                + " AND EXISTS (SELECT 1 FROM settings s WHERE s.account_name = r.account_name"
                + " AND s.account_type = r.account_type AND ungrouped_visible = 1)))",
                new Object[]{GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.CONTENT_ITEM_TYPE});
        // The alternative sort key puts the family name, the display name's last word, first.
        Cursor c = db.query("contacts", new String[]{"_id", "display_name"}, null, null, null,
                null, null);
        try {
            while (c.moveToNext()) {
                String name = c.getString(1);
                int space = name == null ? -1 : name.lastIndexOf(' ');
                ContentValues key = new ContentValues(1);
                key.put("sort_key_alt", space < 0 ? name
                        : name.substring(space + 1) + " " + name.substring(0, space));
                db.update("contacts", key, "_id=?", new String[]{c.getString(0)});
            }
        } finally {
            c.close();
        }
    }
}
