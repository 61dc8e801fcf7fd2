/*
 * Sends a query to the app's search results screen as an ACTION_SEARCH intent.
 */
package com.caldalin.free.contacts;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;

/**
 * Opens the app's own contacts search with a query.
 */
class SearchLauncher {
    static void launchSearch(Activity activity, String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        // Naming the class makes the intent explicit, so no other app's search activity receives
        // it.
        intent.setClassName(activity, "com.caldalin.free.contacts.SearchResultsActivity");
        intent.putExtra(SearchManager.QUERY, query);
        activity.startActivity(intent);
    }
}
