/*
 * Starts a SIM contact import on click, logging under tag "pop" and passing the same
 * menu_import_from_sim id that PopupMenuListener uses.
 */
package com.caldalin.free.contacts;

import android.util.Log;
import android.view.View;

class ImportSimClickListener implements View.OnClickListener {
    final ContactsListActivity activity;

    ImportSimClickListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Log.d("pop", "import SIM card contacts");

        activity.importContacts(R.string.menu_import_from_sim);
    }
}
