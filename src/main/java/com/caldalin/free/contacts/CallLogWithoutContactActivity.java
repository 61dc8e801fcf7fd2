/*
 * Shows a phone number that belongs to no saved contact, optionally with its call logs, and offers
 * to call it, text it, add it as a new contact or add it to an existing one. onCreate reads the
 * number, call-log flag, position and mode from the launching intent and wires the views. onResume
 * then fills the header and loads the call logs, and onStop closes the list again. When the add or
 * edit screen returns successfully, the chosen contact's numbers are checked for this number. The
 * contact is then opened with the same extras and this screen finishes.
 */
package com.caldalin.free.contacts;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.caldalin.free.contacts.ui.widget.CallLogsListView;
import com.caldalin.free.contacts.ui.widget.MyContactHeaderWidget;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class CallLogWithoutContactActivity extends Activity implements
		View.OnClickListener {

	private ApplicationBar actionBar;
	private MyContactHeaderWidget headerWidget;
	private CallLogsListView callLogsList;
	private Button callButton;
	private Button smsButton;
	private Button addContactButton;
	private Button editContactButton;

	/**
	 * Read from the "phoneNum" extra and may be null or empty; the call and SMS paths check for
	 * that, while the add and edit paths pass it on as it is.
	 */
	private String phoneNumber;
	private boolean hasCallLogs;
	/**
	 * Defaults to -1 when the extra is absent, and onResume then skips loading call logs.
	 */
	private int position;
	private int mMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content, so this call
		// has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.call_logs_with_nocontact_acitvity);
		// Initialize the AdMob banner ads
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		Intent data = getIntent();
		phoneNumber = data.getStringExtra("phoneNum");
		hasCallLogs = data.getBooleanExtra("hasCallLogs", false);
		position = data.getIntExtra("position", -1);
		mMode = data.getIntExtra("mode", 0);
		actionBar = (ApplicationBar) findViewById(R.id.action_bar);
		actionBar.setBarStyle(8);
		actionBar.setLeftButtonListener(this);
		headerWidget = (MyContactHeaderWidget) findViewById(R.id.header_widget);
		// callLogsList is only assigned when the intent says there are call logs; otherwise it
		// stays null, and onResume and onStop both check for that.
		if (hasCallLogs) {
			callLogsList = (CallLogsListView) findViewById(R.id.calllogs_list);
			callLogsList.setVisibility(View.VISIBLE);
		}
		callButton = (Button) findViewById(R.id.call);
		smsButton = (Button) findViewById(R.id.send_message);
		addContactButton = (Button) findViewById(R.id.add_contact);
		editContactButton = (Button) findViewById(R.id.edit_contact);

		callButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		addContactButton.setOnClickListener(this);
		editContactButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (headerWidget != null && !TextUtils.isEmpty(phoneNumber)) {
			headerWidget.setPhoneNumber(phoneNumber);
		}
		// Runs on every resume, so the logs are loaded again each time the screen returns to the
		// foreground after onStop closed the list.
		if (callLogsList != null && !TextUtils.isEmpty(phoneNumber)
				&& hasCallLogs && (position != -1)) {
			callLogsList.loadCallLogs(phoneNumber, position, mMode);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with the load in onResume; the null check covers screens opened without call
		// logs.
		if (callLogsList != null) {
			callLogsList.close();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftButton) {
			finish();
		} else if (v == callButton) {
			if (!TextUtils.isEmpty(phoneNumber)) {
				// Uri.fromParts makes a "tel:" URI with the number as its scheme-specific part;
				// ACTION_CALL places the call directly rather than opening the dialer.
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
						.fromParts(
								"tel",
								phoneNumber, null));
				startActivity(callIntent);
			}
		} else if (v == smsButton) {
			if (!TextUtils.isEmpty(phoneNumber)) {
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri
						.fromParts(
								"smsto",
								phoneNumber, null));
				startActivity(smsIntent);
			}
		} else if (v == addContactButton) {
			// Opens the contact editor with the number prefilled; request code 1 is shared with
			// the edit button so onActivityResult treats both results the same way.
			Intent addContactIntent = new Intent(Intent.ACTION_INSERT,
					android.provider.ContactsContract.Contacts.CONTENT_URI);
			addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE,
					phoneNumber);
			startActivityForResult(addContactIntent, 1);
		} else if (v == editContactButton) {
			// ACTION_INSERT_OR_EDIT lets the user choose an existing contact or create a new one,
			// with the number passed in the PHONE extra.
			Intent editContactIntent = new Intent(
					Intent.ACTION_INSERT_OR_EDIT);
			editContactIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
			editContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE,
					phoneNumber);
			startActivityForResult(editContactIntent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// The selection is built from the returned contact URI's last path segment, e.g. a
				// URI ending in /42 gives "contact_id=42", so only that contact's phone rows are
				// read.
				Cursor cursor = getContentResolver()
						.query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
								ContactsContract.Data.CONTACT_ID
										+ "="
										+ ContentUris.parseId(data.getData()),
								null, null);
				// Whether the picked contact has this phone number
				boolean numberFound = false;
				while (cursor.moveToNext()) {
					// Compared as phone numbers, so the same number in another format counts as found.
					if (PhoneNumberUtils.compare(cursor.getString(0), phoneNumber)) {
						numberFound = true;
						break;
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				// Opens the saved contact; "hasCallLogs" is only added when the number was found
				// on it, so otherwise the receiver sees the extra as absent.
				Intent viewContactIntent = new Intent(Intent.ACTION_VIEW, data
						.getData());
				if (numberFound) {
					viewContactIntent.putExtra("hasCallLogs",
							hasCallLogs);
				}
				viewContactIntent
						.putExtra("phoneNumber", phoneNumber);
				viewContactIntent.putExtra("from", "recentcallincontact");
				viewContactIntent.putExtra("position", position);
				viewContactIntent.putExtra("mode", mMode);
				startActivity(viewContactIntent);
				// Finishing removes this screen, so Back from the contact view does not return to
				// the no-contact view of a number that now has a contact.
				finish();
			}
		}
	}

}
