package com.caldalin.free.contacts.ui;

import android.view.View;

import com.caldalin.free.contacts.R;

/**
 * The display options' bar: Done writes the choices and closes; the left button closes
 * without writing anything.
 */
class PreferencesBarListener implements View.OnClickListener {
    final ContactsPreferencesActivity activity;

    PreferencesBarListener(ContactsPreferencesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.rightButton) {
            activity.saveAndFinish();
        } else {
            activity.finish();
        }
    }
}
