/*
 * Feeds an AccountSet to an expandable list. Each account is a parent row showing its name and
 * type, and its children are its selected groups followed by its unselected ones. setAccounts
 * swaps in a new set and redraws the list. Until it is called, the set is empty, so no rows show.
 */
package com.caldalin.free.contacts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldalin.free.contacts.R;

/**
 * The display options' list: one row per account with its name and type, and under it one row
 * per group with a check box, the selected groups first.
 */
class AccountListAdapter extends BaseExpandableListAdapter {
    final Context context;
    final LayoutInflater inflater;
    ContactsPreferencesActivity.AccountSet accounts = new ContactsPreferencesActivity.AccountSet();

    AccountListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    void setAccounts(ContactsPreferencesActivity.AccountSet accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return accounts.size();
    }

    public int getChildrenCount(int groupPosition) {
        ContactGroupSelection account = getGroup(groupPosition);
        return account.selectedGroups.size() + account.unselectedGroups.size();
    }

    public ContactGroupSelection getGroup(int groupPosition) {
        return accounts.get(groupPosition);
    }

    public GroupEntry getChild(int groupPosition, int childPosition) {
        // Both group lists are indexed as one run. Positions below the selected count read
        // selectedGroups, and the rest are shifted down by that count: with 3 selected groups,
        // position 4 reads unselectedGroups index 1.
        ContactGroupSelection account = getGroup(groupPosition);
        int selectedCount = account.selectedGroups.size();
        return (GroupEntry) (childPosition < selectedCount ? account.selectedGroups.get(childPosition)
                : account.unselectedGroups.get(childPosition - selectedCount));
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are only positions, so they change whenever the set or its order changes.
     */
    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // A recycled view is reused as it comes, so every field below must be set on each bind.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.display_account_item, parent, false);
        ContactGroupSelection account = getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.title)).setText(account.accountName);
        ((TextView) view.findViewById(R.id.subtitle)).setText(account.accountType);
        return view;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.display_group_item, parent, false);
        // getChild decides whether the row comes from the selected or the unselected list; the
        // check box shows the entry's current, possibly unsaved, state.
        GroupEntry entry = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.title)).setText(entry.getTitle(context));
        ((CheckBox) view.findViewById(R.id.state)).setChecked(entry.isSelected());
        return view;
    }

    /**
     * Children must be selectable so that the activity's onChildClick can turn a group's check
     * over.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
