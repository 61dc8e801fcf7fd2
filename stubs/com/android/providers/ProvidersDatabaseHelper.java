package com.android.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the storage of the phone's system providers (contacts, call log, media, SIM):
 * one SQLite schema that each stand-in provider opens for itself. The database lives in memory, so a
 * provider starts empty and keeps what is written to it for its own lifetime.
 */
public class ProvidersDatabaseHelper extends SQLiteOpenHelper {
    public ProvidersDatabaseHelper(Context context) {
        super(context, null, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Contacts: a contact takes the _id of the raw contact it was made for. The sort keys sort
        // an accented letter with its base letter.
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT,"
                + " display_name_alt TEXT, sort_key TEXT COLLATE UNICODE,"
                + " sort_key_alt TEXT COLLATE UNICODE, in_visible_group INTEGER, photo_id INTEGER,"
                + " has_phone_number INTEGER NOT NULL DEFAULT 0, starred INTEGER NOT NULL DEFAULT 0,"
                + " custom_ringtone TEXT, send_to_voicemail INTEGER NOT NULL DEFAULT 0,"
                + " times_contacted INTEGER NOT NULL DEFAULT 0, last_time_contacted INTEGER,"
                + " pinned INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " contact_id INTEGER, account_name TEXT, account_type TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL,"
                + " is_primary INTEGER NOT NULL DEFAULT 0, is_super_primary INTEGER NOT NULL DEFAULT 0,"
                + " data_version INTEGER NOT NULL DEFAULT 0, data1 TEXT, data2 TEXT, data3 TEXT,"
                + " data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT,"
                + " data10 TEXT, data11 TEXT, data12 TEXT, data13 TEXT, data14 TEXT, data15 BLOB)");
        // The data rows as ContactsContract.Data and its kinds (Phone, ...) show them: each with
        // the columns of its raw contact and contact.
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id,"
                + " raw_contacts.account_name AS account_name, raw_contacts.account_type AS account_type,"
                + " contacts.lookup AS lookup, contacts.display_name AS display_name,"
                + " contacts.photo_id AS photo_id, contacts.starred AS starred,"
                + " contacts.custom_ringtone AS custom_ringtone,"
                + " contacts.send_to_voicemail AS send_to_voicemail, contacts.pinned AS pinned"
                + " FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id"
                + " JOIN contacts ON raw_contacts.contact_id = contacts._id");
        // Each account's groups, and its settings: whether its contacts in no group show.
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                + " account_type TEXT, title TEXT, group_visible INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE settings (account_name TEXT, account_type TEXT,"
                + " ungrouped_visible INTEGER NOT NULL DEFAULT 0)");

        // Call log
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                + " date INTEGER, duration INTEGER, type INTEGER, new INTEGER NOT NULL DEFAULT 0,"
                + " name TEXT, numbertype INTEGER, numberlabel TEXT)");

        // Media
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " _size INTEGER, _display_name TEXT, title TEXT, mime_type TEXT,"
                + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " orientation INTEGER, latitude DOUBLE, longitude DOUBLE)");
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " title TEXT, mime_type TEXT)");

        // SIM contacts
        db.execSQL("CREATE TABLE adn (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " number TEXT, emails TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The arguments of a provider's own where clause followed by those of the caller's
     * selection; either may be null.
     */
    public static String[] concatArgs(String[] first, String[] second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        String[] args = new String[first.length + second.length];
        System.arraycopy(first, 0, args, 0, first.length);
        System.arraycopy(second, 0, args, first.length, second.length);
        return args;
    }
}
