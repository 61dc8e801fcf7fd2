package com.caldalin.free.contacts.ui.widget;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalin.free.contacts.ApplicationBar;
import com.caldalin.free.contacts.R;

/**
 * Header with a contact's photo and name. The name and photo are looked up through
 * ContactQueryHandler from a phone number or a contact uri.
 */
public class MyContactHeaderWidget extends LinearLayout {

	/**
	 * Columns of the token-0 query: ContactQueryHandler makes the lookup uri from 0 and 1 and
	 * passes 2 to startPhotoQuery.
	 */
	private static final String[] CONTACT_PROJECTION = {
			ContactsContract.Contacts._ID,
			ContactsContract.Contacts.LOOKUP_KEY,
			ContactsContract.Contacts.PHOTO_ID,
			ContactsContract.Contacts.DISPLAY_NAME };

	private static final String[] PHONE_LOOKUP_PROJECTION = {
			ContactsContract.PhoneLookup._ID,
			ContactsContract.PhoneLookup.LOOKUP_KEY };

	ContactQueryHandler queryHandler;
	TextView displayNameView;
	ImageView photoView;
	/**
	 * The screen's bar with id action_bar, or null when the screen has none.
	 */
	ApplicationBar titleBar;

	public MyContactHeaderWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.contact_header_widget, this);
		displayNameView = (TextView) findViewById(R.id.name);
		photoView = (ImageView) findViewById(R.id.photo);
		queryHandler = new ContactQueryHandler(this, context.getContentResolver());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		titleBar = (ApplicationBar) getRootView().findViewById(R.id.action_bar);
	}

	/**
	 * A new handler drops the results of the queries the old one still has pending.
	 */
	private void resetQueryHandler() {
		queryHandler.cancelOperation(0);
		queryHandler.cancelOperation(1);
		queryHandler.cancelOperation(3);
		queryHandler = new ContactQueryHandler(this, getContext().getContentResolver());
	}

	/**
	 * Shows the contact that holds the number, or the number itself when none does.
	 */
	public void setPhoneNumber(String number) {
		resetQueryHandler();
		queryHandler.startQuery(1, number, Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
				PHONE_LOOKUP_PROJECTION, null, null, null);
	}

	/**
	 * Shows the name and photo of the contact the uri names.
	 */
	public void lookupContact(Uri contactUri, boolean resetQueryHandler) {
		if (resetQueryHandler) {
			resetQueryHandler();
		}
		queryHandler.startQuery(0, null, contactUri, CONTACT_PROJECTION, null, null, null);
	}

	public void bindFromCursor(Cursor c) {
		setDisplayName(c.getString(3), null);
	}

	/**
	 * Loads the photo of the contact, the data row photoId; the contact's lookup uri is not needed
	 * for it.
	 */
	public void startPhotoQuery(long photoId, Uri contactUri, boolean resetQueryHandler) {
		if (resetQueryHandler) {
			resetQueryHandler();
		}
		queryHandler.startQuery(3, null, ContentUris.withAppendedId(
				ContactsContract.Data.CONTENT_URI, photoId), ContactColumns.columns,
				null, null, null);
	}

	/**
	 * The header has no phonetic name line, so only the display name is shown.
	 */
	public void setDisplayName(CharSequence displayName, CharSequence phoneticName) {
		displayNameView.setText(displayName);
	}

	public void setPhoto(Bitmap photo) {
		photoView.setImageBitmap(photo);
	}

	public Bitmap getDefaultPhoto(BitmapFactory.Options options) {
		return BitmapFactory.decodeResource(getResources(), R.drawable.ic_contact_picture, options);
	}
}
