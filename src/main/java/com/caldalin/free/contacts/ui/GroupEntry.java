package com.caldalin.free.contacts.ui;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.Settings;

import com.caldalin.free.contacts.R;

/**
 * One check box of the display options: a group of an account, shown when GROUP_VISIBLE is set,
 * or the account's default entry for its contacts in no group, shown when the account's
 * settings have UNGROUPED_VISIBLE set.
 */
public class GroupEntry {
    /**
     * The group's row as the provider gave it; for the default entry, the account's name and type.
     */
    private final ContentValues values;
    /**
     * The group's title, by which GROUP_COMPARATOR orders. The default entry has none.
     */
    final String title;
    private final boolean isDefault;
    private final boolean accountHasGroups;
    /**
     * False when the account has no settings row yet, so a change inserts one.
     */
    private final boolean hasSettings;
    private final boolean wasSelected;
    private boolean selected;

    private GroupEntry(ContentValues values, String title, boolean isDefault,
            boolean accountHasGroups, boolean hasSettings, boolean selected) {
        this.values = values;
        this.title = title;
        this.isDefault = isDefault;
        this.accountHasGroups = accountHasGroups;
        this.hasSettings = hasSettings;
        this.wasSelected = selected;
        this.selected = selected;
    }

    public static GroupEntry fromValues(ContentValues values) {
        Integer visible = values.getAsInteger(Groups.GROUP_VISIBLE);
        return new GroupEntry(values, values.getAsString(Groups.TITLE), false, true, true,
                visible != null && visible.intValue() != 0);
    }

    /**
     * Reads the account's settings row. Without one, its ungrouped contacts are not shown.
     */
    public static GroupEntry createDefault(ContentResolver resolver, String name, String type,
            boolean hasGroups) {
        final Uri settingsUri = Settings.CONTENT_URI.buildUpon()
                .appendQueryParameter(Settings.ACCOUNT_NAME, name)
                .appendQueryParameter(Settings.ACCOUNT_TYPE, type).build();
        ContentValues values = new ContentValues();
        values.put(Settings.ACCOUNT_NAME, name);
        values.put(Settings.ACCOUNT_TYPE, type);
        boolean hasSettings = false;
        boolean visible = false;
        Cursor cursor = resolver.query(settingsUri, new String[]{Settings.UNGROUPED_VISIBLE},
                null, null, null);
        try {
            if (cursor.moveToFirst()) {
                hasSettings = true;
                visible = cursor.getInt(0) != 0;
            }
        } finally {
            cursor.close();
        }
        return new GroupEntry(values, null, true, hasGroups, hasSettings, visible);
    }

    /**
     * The default entry is named for what it holds: the contacts outside the account's groups,
     * or all of them when the account has no groups.
     */
    public CharSequence getTitle(Context context) {
        if (!isDefault) {
            return title;
        }
        return context.getText(accountHasGroups ? R.string.display_ungrouped
                : R.string.display_all_contacts);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The write that stores a changed check, or null when it is as the provider has it.
     */
    public ContentProviderOperation buildOperation() {
        if (selected == wasSelected) {
            return null;
        }
        int visible = selected ? 1 : 0;
        if (!isDefault) {
            return ContentProviderOperation.newUpdate(ContentUris.withAppendedId(Groups.CONTENT_URI,
                    values.getAsLong(Groups._ID))).withValue(Groups.GROUP_VISIBLE, visible).build();
        }
        if (!hasSettings) {
            return ContentProviderOperation.newInsert(Settings.CONTENT_URI).withValues(values)
                    .withValue(Settings.UNGROUPED_VISIBLE, visible).build();
        }
        return ContentProviderOperation.newUpdate(Settings.CONTENT_URI)
                .withSelection(Settings.ACCOUNT_NAME + "=? AND " + Settings.ACCOUNT_TYPE + "=?",
                        new String[]{values.getAsString(Settings.ACCOUNT_NAME),
                                values.getAsString(Settings.ACCOUNT_TYPE)})
                .withValue(Settings.UNGROUPED_VISIBLE, visible).build();
    }
}
