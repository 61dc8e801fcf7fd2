package com.caldalin.free.contacts;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped phone number is called and a tapped email gets a new mail; a number's message button
 * opens the SMS composer. Other rows do nothing.
 */
class ContactEntryClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {
    final ViewContactActivity activity;

    ContactEntryClickListener(ViewContactActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ContactEntry entry = (ContactEntry) parent.getItemAtPosition(position);
        if (Phone.CONTENT_ITEM_TYPE.equals(entry.mimetype)) {
            activity.startActivity(new Intent(Intent.ACTION_CALL,
                    Uri.fromParts("tel", entry.number, null)));
        } else if (Email.CONTENT_ITEM_TYPE.equals(entry.mimetype)) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", entry.number, null)));
        }
    }

    public void onClick(View v) {
        // The message button's tag is the entry of its row.
        ContactEntry entry = (ContactEntry) v.getTag();
        activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("smsto", entry.number, null)));
    }
}
