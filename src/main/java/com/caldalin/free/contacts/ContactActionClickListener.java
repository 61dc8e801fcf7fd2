package com.caldalin.free.contacts;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the code of the tapped ContactActionsAdapter row to the activity.
 */
class ContactActionClickListener implements AdapterView.OnItemClickListener {
    final ViewContactActivity activity;

    ContactActionClickListener(ViewContactActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.runAction(((ActionItem) parent.getItemAtPosition(position)).code);
    }
}
