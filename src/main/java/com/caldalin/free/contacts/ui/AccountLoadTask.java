/*
 * Loads the device's accounts off the main thread and passes them to a
 * ContactsPreferencesActivity's account list. The base task supplies the activity to both
 * callbacks: doInBackground casts it and calls loadAccounts, and the AccountSet that returns
 * reaches onPostExecute, which hands it to applyAccounts.
 */
package com.caldalin.free.contacts.ui;

import android.accounts.Account;
import android.content.ContentResolver;

import com.caldalin.free.contacts.model.AccountProvider;
import com.caldalin.free.contacts.util.ActivityAsyncTask;

import java.util.List;

class AccountLoadTask extends ActivityAsyncTask {
    public AccountLoadTask(ContactsPreferencesActivity activity) {
        super(activity);
    }

    @Override
    protected Object doInBackground(Object activity, Object[] params) {
        return loadAccounts((ContactsPreferencesActivity) activity, (Void[]) params);
    }

    @Override
    protected void onPostExecute(Object activity, Object result) {
        applyAccounts((ContactsPreferencesActivity) activity, (ContactsPreferencesActivity.AccountSet) result);
    }

    /**
     * Builds one ContactGroupSelection per account, in provider order; no accounts gives an empty
     * set.
     */
    protected ContactsPreferencesActivity.AccountSet loadAccounts(ContactsPreferencesActivity activity,
            Void... params) {
        AccountProvider provider = AccountProvider.getInstance(activity);
        ContentResolver resolver = activity.getContentResolver();
        List<Account> allAccounts = provider.getAccounts(false);
        
        ContactsPreferencesActivity.AccountSet result = new ContactsPreferencesActivity.AccountSet();
        for (int i = 0; i < allAccounts.size(); i++) {
        	Account account = allAccounts.get(i);

            // Each account's name and type, with the activity's content resolver, seed one
            // selection entry, so the set holds exactly one entry per account in the provider's
            // list.
            result.add(new ContactGroupSelection(resolver, account.name, account.type));
        }
        return result;
    }
    

    protected void applyAccounts(ContactsPreferencesActivity activity,
            ContactsPreferencesActivity.AccountSet result) {
    	// The whole loaded set goes to the activity's account list in a single call, after the
    	// background work has finished.
    	activity.accountList.setAccounts(result);
    }
}
