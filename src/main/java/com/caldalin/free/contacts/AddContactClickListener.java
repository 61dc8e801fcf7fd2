package com.caldalin.free.contacts;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * The "+" button of the contacts list's bar opens the editor on a new contact.
 */
class AddContactClickListener implements View.OnClickListener {
    final ContactsListActivity activity;

    AddContactClickListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
    }
}
