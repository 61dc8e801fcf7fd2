/*
 * Loads one account's contact groups and splits them into selected and unselected lists by each
 * GroupEntry's own flag. The constructor queries the Groups provider for that account, wraps each
 * row as a GroupEntry, and then adds a default group. moveAll and setSelected move entries between
 * the two lists. collectOperations then gathers each entry's pending ContentProviderOperation.
 */
package com.caldalin.free.contacts.ui;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.EntityIterator;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Groups;

import com.google.android.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Holds the groups of one account, split into selected and unselected lists.
 */
public class ContactGroupSelection {
	public String accountName;
	public String accountType;
	public ArrayList selectedGroups = Lists.newArrayList();
	public ArrayList unselectedGroups = Lists.newArrayList();
	public GroupEntry defaultGroup;

	public ContactGroupSelection(ContentResolver resolver, String name, String type) {
		accountName = name;
		accountType = type;
		// Both query parameters restrict the Groups query to rows of this one account.
		final Uri groupsUri = Groups.CONTENT_URI.buildUpon().appendQueryParameter(Groups.ACCOUNT_NAME, name).appendQueryParameter(Groups.ACCOUNT_TYPE, type).build();
		boolean hasGroups = false;
		Cursor groupCursor = resolver.query(groupsUri, null, null, null, null);
		// The entity iterator reads from this cursor, and the iterator is closed in the finally
		// block below.
		EntityIterator entityIterator = ContactsContract.Groups.newEntityIterator(groupCursor);

		try {
			while (entityIterator.hasNext()) {
				final ContentValues values = entityIterator.next().getEntityValues();
				addGroup(GroupEntry.fromValues(values));
				// hasGroups becomes true once any group row has been read.
				hasGroups = true;
			}
			// The default group is created only after all rows are read, so createDefault knows
			// whether the account had any groups. It is added to whichever list its selected flag
			// picks.
			defaultGroup = GroupEntry.createDefault(resolver, name, type, hasGroups);
			addGroup(defaultGroup);
		} finally {
			entityIterator.close();
		}
	}

	private void addGroup(GroupEntry group) {
		if (group.isSelected()) {
			selectedGroups.add(group);
		} else {
			unselectedGroups.add(group);
		}
	}

	/**
	 * Move all groups to the other list.
	 */
	public void moveAll(boolean select) {
		// The loop walks the source list and removes entries with the iterator itself. That is why
		// applySelection is called with delete false, since removing through the list during the
		// loop would throw ConcurrentModificationException.
		for (Iterator i = select ? unselectedGroups.iterator() : selectedGroups.iterator(); i.hasNext();) {
			GroupEntry entry = (GroupEntry) i.next();
			applySelection(entry, select, false);
			i.remove();
		}
	}

	/**
	 * Set whether a group is selected and move the entry to the appropriate
	 * list.
	 */
	public void setSelected(GroupEntry group, boolean select) {
		// With delete true, the entry is first removed from the opposite list. The caller must
		// pass the opposite of the entry's current state, or the entry is added a second time to
		// the list it is already in.
		applySelection(group, select, true);
	}

	public void applySelection(GroupEntry entry, boolean select, boolean delete) {
		entry.setSelected(select);
		if (select) {
			if (delete) {
				unselectedGroups.remove(entry);
			}
			selectedGroups.add(entry);
			// The selected list is re-sorted after every add, so moving n entries with moveAll
			// sorts n times. The unselected list is never sorted and keeps the order in which
			// entries were added.
			Collections.sort(selectedGroups, ContactsPreferencesActivity.GROUP_COMPARATOR);
		} else {
			if (delete) {
				selectedGroups.remove(entry);
			}
			unselectedGroups.add(entry);
		}
	}

	/**
	 * Collect the pending operations of all groups into the operation list.
	 * 
	 * @param ops the list of operations to collect into
	 */
	public void collectOperations(ArrayList ops) {
		// Operations from selected groups come first, then those from unselected groups. A null
		// operation means the entry has no change pending, and it is skipped.
		for (Iterator iterator = selectedGroups.iterator(); iterator.hasNext();) {
			GroupEntry entry = (GroupEntry) iterator.next();
			ContentProviderOperation operation = entry.buildOperation();
			if (operation != null) {
				ops.add(operation);
			}
		}
		for (Iterator iterator = unselectedGroups.iterator(); iterator.hasNext();) {
			GroupEntry entry = (GroupEntry) iterator.next();
			ContentProviderOperation operation = entry.buildOperation();
			if (operation != null) {
				ops.add(operation);
			}
		}
	}
}
