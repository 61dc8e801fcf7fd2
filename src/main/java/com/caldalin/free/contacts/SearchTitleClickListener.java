package com.caldalin.free.contacts;

import android.view.View;

class SearchTitleClickListener implements View.OnClickListener {
    final SearchBarView searchBar;

    SearchTitleClickListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    public void onClick(View v) {
        // Touching the bar's title opens the search field in its place.
        searchBar.enterSearchMode();
    }
}
