package com.caldalin.free.contacts.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.ArrayList;

/**
 * The accounts of the device, as the AccountManager knows them.
 */
public class AccountProvider {
    private final Context mContext;

    private AccountProvider(Context context) {
        mContext = context;
    }

    /**
     * The provider works on the application's context, so it keeps no activity alive.
     */
    public static AccountProvider getInstance(Context context) {
        return new AccountProvider(context.getApplicationContext());
    }

    /**
     * The device's accounts in the AccountManager's order. With writableOnly, only the accounts
     * whose contacts the editor may change (see Contact.readOnly).
     */
    public ArrayList<Account> getAccounts(boolean writableOnly) {
        Account[] accounts = AccountManager.get(mContext).getAccounts();
        ArrayList<Account> result = new ArrayList<Account>();
        for (int i = 0; i < accounts.length; i++) {
            if (!writableOnly || !Contact.isReadOnly(accounts[i].type)) {
                result.add(accounts[i]);
            }
        }
        return result;
    }
}
