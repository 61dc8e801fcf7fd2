/*
 * Runs the action for the popup menu entry chosen in a dialog, where each adapter item is an
 * Integer string resource id that also selects the action.
 */
package com.caldalin.free.contacts;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.caldalin.free.contacts.vcard.ExportVCardActivity;

class PopupMenuListener implements DialogInterface.OnClickListener {
    final ArrayAdapter adapter;

    final ContactsListActivity activity;

    PopupMenuListener(ContactsListActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * The dialog is dismissed before any action runs, unknown ids included. Both import entries go
     * to importContacts with their id; unrecognized ids are logged under tag "pop" by resource
     * entry name.
     */
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        int resId = ((Integer) adapter.getItem(item)).intValue();
        switch (resId) {
            case R.string.menu_import_from_sim:
            case R.string.menu_import_with_file_selector: {
                activity.importContacts(resId);
                break;
            }
            case R.string.menu_export_to_sdcard: {
                activity.startActivity(new Intent(activity, ExportVCardActivity.class));
                break;
            }
            case R.string.contacts_list_menu_add_account: {
                activity.addAccount();
                break;
            }
            default: {
                Log.e("pop", "Unexpected resource: " + activity.getResources().getResourceEntryName(resId));
            }
        }
    }
}
