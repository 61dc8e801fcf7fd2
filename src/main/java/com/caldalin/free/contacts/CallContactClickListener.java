package com.caldalin.free.contacts;

import android.view.View;

/**
 * The call button of a contacts list row; the button's tag is the row's ContactViewHolder.
 */
class CallContactClickListener implements View.OnClickListener {
    final ContactsListActivity activity;

    CallContactClickListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.callContact(((ContactViewHolder) v.getTag()).contactEntry);
    }
}
