package com.caldalin.free.contacts.phone;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;

import com.caldalin.free.contacts.R;

/**
 * Answers the call screen's contact query: token 0 reads the contact's photo id and asks for its
 * photo row, token 1 shows the photo. A contact without a photo gets the default photo.
 */
class ContactQueryHandler extends AsyncQueryHandler {
    final CallScreenActivity activity;

    ContactQueryHandler(CallScreenActivity activity, ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        try {
            Bitmap photo = null;
            if (token == 0) {
                // Column 2 of ContactQuery is the photo id; 0 means the contact has no photo.
                if (cursor != null && cursor.moveToFirst() && cursor.getLong(2) != 0) {
                    startQuery(1, null, ContentUris.withAppendedId(Data.CONTENT_URI,
                            cursor.getLong(2)), new String[] {Photo.PHOTO}, null, null, null);
                    return;
                }
            } else if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                byte[] photoData = cursor.getBlob(0);
                photo = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
            }
            if (photo == null) {
                activity.photoContainer.setBackgroundResource(R.drawable.callscreen_default_photo);
            } else {
                activity.photoContainer.setBackgroundDrawable(
                        new BitmapDrawable(activity.getResources(), photo));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
