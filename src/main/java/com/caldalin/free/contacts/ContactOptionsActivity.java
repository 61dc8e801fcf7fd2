/*
 * Edits a contact's custom_ringtone and send_to_voicemail columns at the URI given in the
 * launching intent. Each onResume reads both values into fields, or finishes if the row is
 * missing, and then refreshes the label and checkbox. Each change writes both fields back through
 * writeToProvider and refreshes the views again: a ringtone chosen in the system picker, a
 * voicemail toggle, or leaving with Back or the bar's left button. The fields are the shared state
 * between loading, the views and the writes.
 */
package com.caldalin.free.contacts;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Lets the user pick a ringtone and the send-to-voicemail option for a
 * contact. Expects {@link Intent#getData()} to be set to the contact that is
 * being acted upon.
 */
public class ContactOptionsActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Column order matters: loadSettings reads the ringtone at index 0 and the voicemail flag at
	 * index 1.
	 */
	private static final String[] PROJECTION = new String[] {
			"custom_ringtone", "send_to_voicemail" };

	private Uri contactUri;

	/**
	 * null stands for the default ringtone and is written to the provider as null.
	 */
	private String ringtoneUri;

	private TextView ringtoneText;

	private CheckBox voicemailCheckBox;

	private boolean sendToVoicemail;

	private ApplicationBar actionBar;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		contactUri = intent.getData();

		setContentView(R.layout.contact_options_activity);

		final View ringtoneView = findViewById(R.id.ringtone);
		ringtoneView.setFocusable(true);
		ringtoneView.setOnClickListener(this);
		((TextView) findViewById(R.id.title))
				.setText(getString(R.string.contactDetailRingtoneLabel));
		ringtoneText = (TextView) ringtoneView.findViewById(R.id.subtitle);

		final View voiceMailView = findViewById(R.id.voicemail);
		voiceMailView.setOnClickListener(this);
		((TextView) voiceMailView.findViewById(R.id.title))
				.setText(getString(R.string.toggle_menu_send_to_voicemail));
		voicemailCheckBox = (CheckBox) voiceMailView.findViewById(R.id.state);

		initActionBar(getLayoutInflater());
	}

	private void setRingtoneUri(Uri uri) {
		// Both a null pick and the system default URI are stored as null, so choosing "Default"
		// clears the column rather than pinning the current default tone.
		if (uri != null && !RingtoneManager.isDefault(uri)) {
			ringtoneUri = uri.toString();
		} else {
			ringtoneUri = null;
		}
		writeToProvider();
		updateViews();
	}

	/**
	 * Configures the action bar at the top of the screen.
	 */
	private void initActionBar(LayoutInflater inflater) {
		actionBar = (ApplicationBar) findViewById(R.id.action_bar);
		actionBar
				.setBarStyle(16);
		actionBar.setLeftButtonListener(this);
	}

	private void updateViews() {
		voicemailCheckBox.setChecked(sendToVoicemail);
		// A null ringtone means the default ringtone plays.
		if (ringtoneUri == null) {
			ringtoneText
					.setText(getString(R.string.contactDetailRingtoneDefault));
		} else {
			final Ringtone ringtone = RingtoneManager.getRingtone(this, Uri
					.parse(ringtoneUri));
			// If the URI does not resolve, the method returns early. The label keeps its old text
			// and only the checkbox, set above, is refreshed.
			if (ringtone == null) {
				Log.w("ContactOptionsActivity",
						"ringtone's URI doesn't resolve to a Ringtone");
				return;
			}
			ringtoneText.setText(ringtone.getTitle(this));
		}
	}

	/**
	 * The picker shows a Default entry but no Silent entry, and it preselects the contact's
	 * ringtone or, when none is set, the system default ringtone.
	 */
	private void pickRingtone() {
		final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
				RingtoneManager.TYPE_RINGTONE);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
				ringtoneUri != null ? Uri.parse(ringtoneUri)
						: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		startActivityForResult(intent,
				3023);
	}

	private void toggleVoicemail() {
		// The checkbox is flipped first and the field copies its state, so the stored value always
		// follows what the user sees.
		voicemailCheckBox.toggle();
		sendToVoicemail = voicemailCheckBox.isChecked();
		writeToProvider();
		updateViews();
	}

	private void saveChanges() {
		// Writes both values even when nothing changed, so leaving the screen always issues one
		// provider update.
		sendToVoicemail = voicemailCheckBox.isChecked();
		writeToProvider();
		updateViews();
	}

	/**
	 * Loads the ringtone and send-to-voicemail settings from the provider for
	 * this contact.
	 */
	private boolean loadSettings() {
		// Returns false when the contact URI has no row, which onResume treats as a reason to
		// finish.
		final Cursor c = getContentResolver().query(contactUri, PROJECTION,
				null, null, null);
		try {
			if (c.moveToFirst()) {
				ringtoneUri = c.getString(0);
				// Any non-zero integer counts as enabled.
				sendToVoicemail = c.getInt(1) != 0;
			} else {
				return false;
			}
		} finally {
			c.close();
		}
		return true;
	}

	private void writeToProvider() {
		final ContentValues values = new ContentValues(2);
		values.put("custom_ringtone", ringtoneUri);
		values.put("send_to_voicemail", sendToVoicemail);
		// No selection is passed, so the update targets only the row named by contactUri.
		getContentResolver().update(contactUri, values, null, null);
	}

	/** {@inheritDoc} */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the current ringtone untouched, because only RESULT_OK is
		// handled.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 3023:
				setRingtoneUri((Uri) data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		saveChanges();
		finish();
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ringtone) {
			pickRingtone();
		} else if (v.getId() == R.id.voicemail) {
			toggleVoicemail();
		} else if (v.getId() == R.id.leftButton) {
			// left button of the application bar
			saveChanges();
			finish();
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		super.onResume();

		// Settings are reloaded on every resume, so values changed elsewhere while this screen was
		// paused replace the fields before the views refresh.
		if (!loadSettings()) {
			finish();
		}
		updateViews();
	}

	/** {@inheritDoc} */
	@Override
	public void startSearch(String initialQuery, boolean selectInitialQuery,
			Bundle appSearchData, boolean globalSearch) {

		// Global searches go to the framework; a local search is handed to SearchLauncher with the
		// typed query.
		if (globalSearch) {
			super.startSearch(initialQuery, selectInitialQuery, appSearchData,
					globalSearch);
		} else {
			SearchLauncher.launchSearch(this, initialQuery);
		}
	}
}
