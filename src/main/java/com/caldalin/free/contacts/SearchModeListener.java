/*
 * Reacts to loading and filter changes in the contact list: finishing a load restores the normal
 * screen, and a new query filters the adapter again.
 */
package com.caldalin.free.contacts;

import android.view.View;

class SearchModeListener implements ContactListListener {
    final ContactsListActivity activity;

    SearchModeListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the change to not loading does anything; onListLoaded runs last, after the bars are
     * shown.
     */
    public void onLoadingChanged(boolean loading) {
        if (!loading) {
            activity.headerBar.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.GONE);
            if (activity.searchBar != null) {
                activity.searchBar.exitSearchMode();
                activity.searchBar.setVisibility(View.VISIBLE);
                activity.getListView().requestLayout();
            }
            activity.onListLoaded();
        }
    }

    /**
     * prepareFilter runs before filtering starts with the query string.
     */
    public void onFilterChanged(String queryString) {
        activity.prepareFilter();
        activity.contactsAdapter.getFilter().filter(queryString);
    }
}
