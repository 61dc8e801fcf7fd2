/*
 * Leaves search mode on the search bar through exitSearchMode whenever the attached view is
 * clicked.
 */
package com.caldalin.free.contacts;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchBarView searchBar;

    SearchButtonClickListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    public void onClick(View v) {
        searchBar.exitSearchMode();
    }
}
