/*
 * Handles the two sync settings buttons by view id: one opens a system settings screen, the other
 * writes a status value to the contacts provider; clicks from any other view are ignored.
 */
package com.caldalin.free.contacts;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final ContactsListActivity activity;

    SettingsClickListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.manage_sync_settings_button:
                // Opens the system screen for managing applications.
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                break;

            // Writes STATUS 1 to the provider status URI with null selection and arguments, so no
            // rows are filtered out of the update.
            case R.id.allow_sync_off_button:
                ContentValues values = new ContentValues();
                values.put(ContactsContract.ProviderStatus.STATUS, Integer
                        .valueOf(1));
                activity.getContentResolver().update(ContactsContract.ProviderStatus.CONTENT_URI,
                        values, null, null);
                break;
        }
    }
}
