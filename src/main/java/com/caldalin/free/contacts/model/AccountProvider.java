package com.caldalin.free.contacts.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;
import android.provider.ContactsContract;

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
     * whose contacts sync adapter sends changes back to the account.
     */
    public ArrayList<Account> getAccounts(boolean writableOnly) {
        Account[] accounts = AccountManager.get(mContext).getAccounts();
        ArrayList<Account> result = new ArrayList<Account>();
        for (int i = 0; i < accounts.length; i++) {
            if (!writableOnly || isWritable(accounts[i].type)) {
                result.add(accounts[i]);
            }
        }
        return result;
    }

    private static boolean isWritable(String accountType) {
        SyncAdapterType[] syncAdapters = ContentResolver.getSyncAdapterTypes();
        for (int i = 0; i < syncAdapters.length; i++) {
            if (ContactsContract.AUTHORITY.equals(syncAdapters[i].authority)
                    && accountType.equals(syncAdapters[i].accountType)
                    && syncAdapters[i].supportsUploading()) {
                return true;
            }
        }
        return false;
    }
}
