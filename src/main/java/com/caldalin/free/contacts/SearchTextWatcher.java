package com.caldalin.free.contacts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchBarView searchBar;

    SearchTextWatcher(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    public void afterTextChanged(Editable s) {
        // The clear button shows only while there is text to clear. Each change, setting the
        // same text included, is passed on as the new filter.
        searchBar.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (searchBar.listener != null) {
            searchBar.listener.onFilterChanged(s.toString());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
