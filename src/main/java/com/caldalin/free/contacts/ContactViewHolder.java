package com.caldalin.free.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A holder for the views in a contact list item. It does not hold any data
 * related to a particular contact so it can be reused to display a different
 * contact when necessary.
 */
class ContactViewHolder {
    public ImageView photoView;

    public View headerView;

    public View dividerView;

    public TextView primaryText;

    public TextView secondaryText;

    ContactEntry contactEntry;

    public Button thirdButton;

    public Button secondButton;

    public Button callButton;

    /**
     * Shows all views again except the header, which is hidden, and clears
     * the contact entry.
     */
    public void reset() {
        // Any view may be null in a holder, so each one is checked before use.
        if (primaryText != null) {
            primaryText.setVisibility(View.VISIBLE);
        }
        if (secondaryText != null) {
            secondaryText.setVisibility(View.VISIBLE);
        }

        if (photoView != null) {
            photoView.setVisibility(View.VISIBLE);
        }

        if (thirdButton != null) {
            thirdButton.setVisibility(View.VISIBLE);
        }

        if (callButton != null) {
            callButton.setVisibility(View.VISIBLE);
        }
        if (secondButton != null) {
            secondButton.setVisibility(View.VISIBLE);
        }
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }
        // The header is the only view hidden here. Callers must show it again for rows that need
        // it.
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }

        // Clearing the entry keeps a reused row from carrying one over from its previous contact.
        contactEntry = null;
    }
}
