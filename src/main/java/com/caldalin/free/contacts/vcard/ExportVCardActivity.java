/*
 * Exports all contacts as vCard 3.0 within onCreate, then finishes. readContacts queries every
 * contact in sort-key order and then that contact's data rows. Phone rows become typed telephone
 * entries and email rows become emails. Ezvcard writes the list to contacts.vcf in the app's
 * external files folder, and a toast reports either the path or the failure.
 */
package com.caldalin.free.contacts.vcard;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.util.Log;
import android.widget.Toast;

import com.caldalin.free.contacts.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.parameter.TelephoneType;

/**
 * Writes every contact (name, numbers, emails) as vCard to contacts.vcf in the app's folder on
 * external storage, says where in a toast and closes.
 */
public class ExportVCardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getExternalFilesDir(null), "contacts.vcf");
        try {
            // Only an IOException is caught here; on success or on that failure, the activity
            // finishes right after the toast.
            Ezvcard.write(readContacts()).version(VCardVersion.V3_0).go(file);
            Toast.makeText(this, getString(R.string.export_done, file.getPath()), Toast.LENGTH_LONG)
                    .show();
        } catch (IOException e) {
            Log.e("ExportVCardActivity", "Failed to export contacts", e);
            Toast.makeText(this, R.string.export_failed, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /**
     * One vCard per contact in name order, with its phone numbers (home, work, else cell) and
     * emails.
     */
    private ArrayList<VCard> readContacts() {
        ContentResolver resolver = getContentResolver();
        ArrayList<VCard> vcards = new ArrayList<VCard>();
        Cursor contacts = resolver.query(Contacts.CONTENT_URI,
                new String[]{Contacts._ID, Contacts.DISPLAY_NAME}, null, null, Contacts.SORT_KEY_PRIMARY);
        // With no contacts cursor, an empty list is returned and written.
        if (contacts == null) {
            return vcards;
        }
        try {
            while (contacts.moveToNext()) {
                VCard vcard = new VCard();
                // Column 1 is DISPLAY_NAME from the projection above. Column 0, the _ID, selects
                // this contact's data rows below.
                vcard.setFormattedName(contacts.getString(1));
                // One query per contact; rows of any other MIME type are read but skipped.
                Cursor data = resolver.query(Data.CONTENT_URI,
                        new String[]{Data.MIMETYPE, Data.DATA1, Data.DATA2}, Data.CONTACT_ID + "=?",
                        new String[]{contacts.getString(0)}, null);
                try {
                    while (data.moveToNext()) {
                        String mimetype = data.getString(0);
                        if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                            // DATA2 holds the phone type. TYPE_HOME maps to HOME, TYPE_WORK maps
                            // to WORK, and every other type, mobile and custom included, maps to
                            // CELL.
                            int type = data.getInt(2);
                            vcard.addTelephoneNumber(data.getString(1), type == Phone.TYPE_HOME
                                    ? TelephoneType.HOME : type == Phone.TYPE_WORK
                                    ? TelephoneType.WORK : TelephoneType.CELL);
                        } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
                            vcard.addEmail(data.getString(1));
                        }
                    }
                } finally {
                    // Closed in finally, so an exception while reading one contact still releases
                    // its cursor.
                    data.close();
                }
                vcards.add(vcard);
            }
        } finally {
            contacts.close();
        }
        return vcards;
    }
}
