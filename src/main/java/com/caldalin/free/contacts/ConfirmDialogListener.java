/*
 * Handles a click in a choice dialog by passing the chosen item's text to StringUtils.handleChoice
 * for the activity, then dismissing the stored dialog.
 */
package com.caldalin.free.contacts;

import android.content.DialogInterface;

import java.util.ArrayList;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final ArrayList items;

    final com.caldalin.free.contacts.ui.ChoiceDialog dialog;

    final ContactsListActivity activity;

    ConfirmDialogListener(ContactsListActivity activity, ArrayList items,
            com.caldalin.free.contacts.ui.ChoiceDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    /**
     * which is used directly as an index into items, so every entry must be a CharSequence; the
     * stored ChoiceDialog is dismissed, not the dialog argument.
     */
    public void onClick(DialogInterface dialog, int which) {
        StringUtils.handleChoice(activity, (CharSequence) items.get(which));
        this.dialog.dismiss();
    }
}
