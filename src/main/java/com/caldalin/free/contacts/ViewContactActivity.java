package com.caldalin.free.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Entity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.ContactsContract.RawContactsEntity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.caldalin.free.contacts.ui.ContactCardListView;
import com.caldalin.free.contacts.ui.LaunchAndFinishListener;
import com.caldalin.free.contacts.ui.widget.CallLogsListView;
import com.caldalin.free.contacts.ui.widget.MyContactHeaderWidget;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shows one contact: its name and photo, the numbers, emails and addresses of all its raw
 * contacts, the ringtone, ignore-calls and join actions and, when opened from Recents for a number
 * with calls, that number's call log. Expects {@link Intent#getData()} to be the contact's uri.
 */
public class ViewContactActivity extends Activity implements View.OnClickListener {

	/**
	 * Read by reloadContact: column 0 is the contact's id, column 1 its send-to-voicemail flag.
	 */
	private static final String[] CONTACT_PROJECTION = new String[] {
			Contacts._ID, Contacts.SEND_TO_VOICEMAIL };

	private Uri mLookupUri;
	private Uri mUri;
	private long contactId;
	private boolean sendToVoicemail;

	/** The contact's row, observed by mObserver while it is open. */
	Cursor mCursor;
	/** The raw-contact entities; a new list marks the load ContactEntityLoader must fill. */
	ArrayList entityList;
	boolean entitiesLoaded;

	private ContactObserver mObserver;
	private ApplicationBar actionBar;
	private MyContactHeaderWidget headerWidget;
	private ContactCardListView dataList;
	private ContactEntryClickListener entryListener;
	private CallLogsListView callLogsList;

	private String phoneNumber;
	private boolean hasCallLogs;
	private int position;
	private int mMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_contact);

		Intent intent = getIntent();
		mLookupUri = intent.getData();
		phoneNumber = intent.getStringExtra("phoneNumber");
		hasCallLogs = intent.getBooleanExtra("hasCallLogs", false);
		position = intent.getIntExtra("position", -1);
		mMode = intent.getIntExtra("mode", 0);
		mObserver = new ContactObserver(this, new Handler());

		// The left button goes back to where the screen was opened from.
		String from = intent.getStringExtra("from");
		actionBar = (ApplicationBar) findViewById(R.id.action_bar);
		if ("favorite".equals(from)) {
			actionBar.setBarStyle(10);
		} else if ("recentcallincontact".equals(from)) {
			actionBar.setBarStyle(11);
		} else {
			actionBar.setBarStyle(6);
		}
		actionBar.setLeftButtonListener(this);
		actionBar.setRightButtonListener(this);

		headerWidget = (MyContactHeaderWidget) findViewById(R.id.header_widget);
		entryListener = new ContactEntryClickListener(this);
		dataList = (ContactCardListView) findViewById(R.id.contact_data_list);
		dataList.setOnItemClickListener(entryListener);
		ContactCardListView actionsList = (ContactCardListView) findViewById(R.id.contact_actions_list);
		actionsList.setAdapter(new ContactActionsAdapter(this));
		actionsList.setOnItemClickListener(new ContactActionClickListener(this));
		if (hasCallLogs) {
			callLogsList = (CallLogsListView) findViewById(R.id.calllogs_list);
			callLogsList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		reloadContact();
		if (callLogsList != null && !TextUtils.isEmpty(phoneNumber) && (position != -1)) {
			callLogsList.loadCallLogs(phoneNumber, position, mMode);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		closeCursor();
		if (callLogsList != null) {
			callLogsList.close();
		}
	}

	private void closeCursor() {
		if (mCursor != null) {
			mCursor.unregisterContentObserver(mObserver);
			mCursor.close();
			mCursor = null;
		}
	}

	/**
	 * Queries the contact again and starts loading its entities. A contact that no longer exists
	 * shows a dialog whose button closes the screen.
	 */
	void reloadContact() {
		closeCursor();
		mCursor = getContentResolver().query(mLookupUri, CONTACT_PROJECTION, null, null, null);
		mCursor.registerContentObserver(mObserver);
		if (!mCursor.moveToFirst()) {
			closeCursor();
			new AlertDialog.Builder(this).setMessage(R.string.invalidContactMessage)
					.setPositiveButton(android.R.string.ok, new LaunchAndFinishListener(this, null))
					.setCancelable(false).show();
			return;
		}
		contactId = mCursor.getLong(0);
		sendToVoicemail = mCursor.getInt(1) != 0;
		mUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
		headerWidget.lookupContact(mUri, true);

		Cursor entityCursor = getContentResolver().query(RawContactsEntity.CONTENT_URI, null,
				RawContacts.CONTACT_ID + "=?", new String[] { String.valueOf(contactId) }, null);
		ArrayList pending = new ArrayList();
		synchronized (this) {
			entityList = pending;
			entitiesLoaded = false;
		}
		new ContactEntityLoader(this, entityCursor, pending).execute(new Void[0]);
	}

	/**
	 * Lists the phone numbers, emails and postal addresses of the loaded entities, each with its
	 * type's label.
	 */
	void bindEntities() {
		ArrayList entries = new ArrayList();
		for (Iterator i = entityList.iterator(); i.hasNext();) {
			for (Entity.NamedContentValues sub : ((Entity) i.next()).getSubValues()) {
				ContentValues values = sub.values;
				String mimetype = values.getAsString(Data.MIMETYPE);
				Integer type = values.getAsInteger(Data.DATA2);
				int numberType = type == null ? 0 : type.intValue();
				String label = values.getAsString(Data.DATA3);
				CharSequence typeLabel;
				if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
					typeLabel = Phone.getTypeLabel(getResources(), numberType, label);
				} else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
					typeLabel = Email.getTypeLabel(getResources(), numberType, label);
				} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
					typeLabel = StructuredPostal.getTypeLabel(getResources(), numberType, label);
				} else {
					continue;
				}
				ContactEntry entry = new ContactEntry();
				entry.position = entries.size();
				entry.mimetype = mimetype;
				entry.number = values.getAsString(Data.DATA1);
				entry.numberType = numberType;
				entry.numberLabel = typeLabel.toString();
				entries.add(entry);
			}
		}
		dataList.setAdapter(new ContactEntryAdapter(this, entries, entryListener));
	}

	/**
	 * Runs the ContactActionsAdapter action of the code: 101 ringtone, 102 ignore calls, 103 join.
	 */
	void runAction(int code) {
		switch (code) {
		case 101:
			Intent optionsIntent = new Intent(this, ContactOptionsActivity.class);
			optionsIntent.setData(mUri);
			startActivity(optionsIntent);
			break;
		case 102:
			// The provider's change reloads the contact, and with it sendToVoicemail.
			ContentValues values = new ContentValues(1);
			values.put(Contacts.SEND_TO_VOICEMAIL, sendToVoicemail ? 0 : 1);
			getContentResolver().update(mUri, values, null, null);
			break;
		case 103:
			// 1 is the request code matched in onActivityResult.
			startActivityForResult(new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI), 1);
			break;
		}
	}

	/**
	 * Keeps every raw contact of the picked contact together with every raw contact of this one,
	 * so the provider joins the two into this contact.
	 */
	private void joinContact(long otherContactId) {
		long[] ours = rawContactIds(contactId);
		long[] theirs = rawContactIds(otherContactId);
		for (int i = 0; i < ours.length; i++) {
			for (int j = 0; j < theirs.length; j++) {
				ContentValues values = new ContentValues(3);
				values.put(AggregationExceptions.TYPE, AggregationExceptions.TYPE_KEEP_TOGETHER);
				values.put(AggregationExceptions.RAW_CONTACT_ID1, ours[i]);
				values.put(AggregationExceptions.RAW_CONTACT_ID2, theirs[j]);
				getContentResolver().update(AggregationExceptions.CONTENT_URI, values, null, null);
			}
		}
	}

	private long[] rawContactIds(long id) {
		Cursor c = getContentResolver().query(RawContacts.CONTENT_URI,
				new String[] { RawContacts._ID }, RawContacts.CONTACT_ID + "=?",
				new String[] { String.valueOf(id) }, null);
		try {
			long[] ids = new long[c.getCount()];
			for (int i = 0; c.moveToNext(); i++) {
				ids[i] = c.getLong(0);
			}
			return ids;
		} finally {
			c.close();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick joins nothing.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			joinContact(ContentUris.parseId(data.getData()));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftButton) {
			finish();
		} else if (v == actionBar.getRightButton()) {
			startActivity(new Intent(Intent.ACTION_EDIT, mUri));
		}
	}
}
