package com.android.internal.telephony;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Stand-in for the platform's CallerInfo, gone from the platform: looks up the given phone-lookup
 * uri through the ContentResolver and keeps what the call screen reads.
 */
public class CallerInfo {
    public boolean contactExists;
    public String name;
    public String phoneLabel;
    public long person_id;

    /**
     * Only contactExists, name, phoneLabel and person_id are filled here, while the platform's
     * CallerInfo also keeps the matched number and its type and label.
     */
    public static CallerInfo getCallerInfo(Context context, Uri contactRef) {
        CallerInfo info = new CallerInfo();
        Cursor cursor = context.getContentResolver().query(contactRef, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                info.contactExists = true;
                info.name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
                info.phoneLabel = Phone.getTypeLabel(context.getResources(),
                        cursor.getInt(cursor.getColumnIndex(PhoneLookup.TYPE)),
                        cursor.getString(cursor.getColumnIndex(PhoneLookup.LABEL))).toString();
                info.person_id = cursor.getLong(cursor.getColumnIndex(PhoneLookup._ID));
            }
            cursor.close();
        }
        return info;
    }
}
