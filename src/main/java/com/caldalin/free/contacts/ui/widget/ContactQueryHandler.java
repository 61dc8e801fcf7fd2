/*
 * Hands finished asynchronous queries to the header widget, chosen by token. Token 0 binds a
 * contact row and starts a photo query. Tokens 1 and 2 turn a matching row into a lookup URI for
 * lookupContact, or show the cookie string as the name when nothing matched. Token 3 decodes a
 * photo blob. Empty results fall back to getDefaultPhoto(null). Results are dropped when the
 * widget now holds a different handler, and the finally block closes the cursor on every path,
 * including dropped ones.
 */
package com.caldalin.free.contacts.ui.widget;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

class ContactQueryHandler extends AsyncQueryHandler {
	final MyContactHeaderWidget widget;


	public ContactQueryHandler(MyContactHeaderWidget widget, ContentResolver cr) {
		super(cr);   
		this.widget = widget;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		try {
			// Results of a handler that the widget has since replaced are dropped
			if (this !=  widget.queryHandler) {
				Log.d("ContactHeaderWidget", "onQueryComplete: discard result, the query handler is reset!");
				return;
			}
			// An unknown token skips every case, but the cursor is still closed below.
			switch (token) {
			case 0:
				if (cursor != null && cursor.moveToFirst()) {
					widget.bindFromCursor(cursor);
					// Columns 0 and 1 form the lookup URI; column 2 goes to startPhotoQuery.
					Uri contactUri = ContactsContract.Contacts.getLookupUri(
							cursor.getLong(0),
							cursor.getString(1));
					widget.startPhotoQuery(cursor
							.getLong(2),
							contactUri, false);
					widget.invalidate();
				} else {
					widget.setDisplayName(null, null);
					widget.setPhoto(widget.getDefaultPhoto(null)); // 最好显示一个"无联系人"的头像
				}
				// With title bar style 15 the shown name is copied into the bar's left button.
				// This happens for found and for empty results alike.
				if ((widget.titleBar != null) && (15 == widget.titleBar.getBarStyle())) {
					widget.titleBar.setLeftButtonText(widget.displayNameView.getText()
							.toString());
				}
				break;
			case 1:
				if (cursor != null && cursor.moveToFirst()) {
					long contactId = cursor.getLong(0);
					String lookupKey = cursor.getString(1);
					Uri contactUri = ContactsContract.Contacts.getLookupUri(contactId,
							lookupKey);
					widget.lookupContact(contactUri, false);
				} else {
					// The cookie passed with this query is the searched string, and it becomes the
					// shown name.
					String number = (String) cookie;
					widget.setDisplayName(number, null);
					widget.setPhoto(widget.getDefaultPhoto(null)); // 最好显示一个"无联系人"的头像
				}
				break;
			case 2:
				if (cursor != null && cursor.moveToFirst()) {
					long contactId = cursor.getLong(0);
					String lookupKey = cursor.getString(1);
					Uri contactUri = ContactsContract.Contacts.getLookupUri(contactId,
							lookupKey);
					widget.lookupContact(contactUri, false);
				} else {
					String email = (String) cookie;
					widget.setDisplayName(email, null);

					widget.setPhoto(widget.getDefaultPhoto(null)); // 最好显示一个"无联系人"的头像
				}
				break;
			case 3:
				// Set the photo, if found
				Bitmap photo = null;
				// An empty cursor or a NULL photo column leaves photo null.
				if (cursor != null && cursor.moveToFirst()
						&& !cursor.isNull(0)) {
					byte[] photoData = cursor.getBlob(0);
					// A blob that BitmapFactory cannot decode also returns null, so it gets the
					// default photo too.
					photo = BitmapFactory.decodeByteArray(photoData, 0,
							photoData.length, null);
				}
				if (photo == null) {
					photo = widget.getDefaultPhoto(null);
				}
				widget.photoView.setImageBitmap(photo);
				widget.invalidate();
				break;

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
