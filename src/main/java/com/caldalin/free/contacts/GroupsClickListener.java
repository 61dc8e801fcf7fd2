package com.caldalin.free.contacts;

import android.content.Intent;
import android.view.View;

import com.caldalin.free.contacts.ui.ContactsPreferencesActivity;

/**
 * The groups button of the contacts list's bar opens the display options.
 */
class GroupsClickListener implements View.OnClickListener {
    final ContactsListActivity activity;

    GroupsClickListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ContactsPreferencesActivity.class));
    }
}
