package com.caldalin.free.contacts.ui;

import android.app.ExpandableListActivity;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.caldalin.free.contacts.ApplicationBar;
import com.caldalin.free.contacts.R;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Display options: how the contacts list sorts and shows names, and which groups of each
 * account show. Nothing is written until Done.
 */
public class ContactsPreferencesActivity extends ExpandableListActivity {
    private static final String TAG = "ContactsPreferencesActivity";

    static final Comparator GROUP_COMPARATOR = new GroupTitleComparator();

    /**
     * The device's accounts, each with its groups.
     */
    static class AccountSet extends ArrayList<ContactGroupSelection> {
    }

    AccountListAdapter accountList;

    private ContactsSortSettings sortSettings;
    private RadioButton sortAlternativeButton;
    private RadioButton displayAlternativeButton;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.contacts_preferences);

        ApplicationBar actionBar = (ApplicationBar) findViewById(R.id.action_bar);
        actionBar.setBarStyle(17);
        PreferencesBarListener barListener = new PreferencesBarListener(this);
        actionBar.setLeftButtonListener(barListener);
        actionBar.setRightButtonListener(barListener);

        // Released in onDestroy.
        sortSettings = new ContactsSortSettings(getApplicationContext());
        sortAlternativeButton = initOrder(R.id.sort_order, sortSettings.supportsSortOrder(),
                sortSettings.getSortOrder() == Preferences.SORT_ORDER_ALTERNATIVE);
        displayAlternativeButton = initOrder(R.id.display_order, sortSettings.supportsDisplayOrder(),
                sortSettings.getDisplayOrder() == Preferences.DISPLAY_ORDER_ALTERNATIVE);

        accountList = new AccountListAdapter(this);
        setListAdapter(accountList);
        new AccountLoadTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sortSettings.release();
    }

    /**
     * Checks the current one of an order's two choices, or hides them when the order is not
     * supported. Returns the button of the alternative (last name first) choice.
     */
    private RadioButton initOrder(int viewId, boolean supported, boolean alternative) {
        View orderView = findViewById(viewId);
        orderView.setVisibility(supported ? View.VISIBLE : View.GONE);
        ((RadioButton) orderView.findViewById(alternative ? R.id.order_alternative
                : R.id.order_primary)).setChecked(true);
        return (RadioButton) orderView.findViewById(R.id.order_alternative);
    }

    /**
     * A click on a group's row turns its check box over.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        GroupEntry entry = accountList.getChild(groupPosition, childPosition);
        accountList.getGroup(groupPosition).setSelected(entry, !entry.isSelected());
        accountList.notifyDataSetChanged();
        return true;
    }

    /**
     * Done: stores the chosen orders and every changed check in one batch, then closes.
     */
    void saveAndFinish() {
        if (sortSettings.supportsSortOrder()) {
            sortSettings.setSortOrder(sortAlternativeButton.isChecked()
                    ? Preferences.SORT_ORDER_ALTERNATIVE : Preferences.SORT_ORDER_PRIMARY);
        }
        if (sortSettings.supportsDisplayOrder()) {
            sortSettings.setDisplayOrder(displayAlternativeButton.isChecked()
                    ? Preferences.DISPLAY_ORDER_ALTERNATIVE : Preferences.DISPLAY_ORDER_PRIMARY);
        }
        ArrayList ops = new ArrayList();
        for (int i = 0; i < accountList.accounts.size(); i++) {
            accountList.accounts.get(i).collectOperations(ops);
        }
        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException e) {
            Log.e(TAG, "Problem saving display groups", e);
        } catch (OperationApplicationException e) {
            Log.e(TAG, "Problem saving display groups", e);
        }
        finish();
    }
}
