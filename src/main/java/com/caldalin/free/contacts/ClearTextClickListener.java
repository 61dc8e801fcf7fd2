/*
 * Clears the search bar's text field by setting it to an empty string each time the attached view
 * is clicked.
 */
package com.caldalin.free.contacts;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final SearchBarView searchBar;

    ClearTextClickListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    public void onClick(View view) {
        searchBar.searchField.setText("");
    }
}
