/*
 * Reuses ContactsListActivity unchanged under a separate activity class.
 */
package com.caldalin.free.contacts;

public class SearchResultsActivity extends ContactsListActivity {

}
