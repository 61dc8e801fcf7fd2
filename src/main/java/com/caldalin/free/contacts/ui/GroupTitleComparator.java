package com.caldalin.free.contacts.ui;

import java.util.Comparator;

/**
 * Orders GroupEntry by title, ignoring case; an entry without a title (an account's default
 * entry) goes last.
 */
class GroupTitleComparator implements Comparator {
    public int compare(Object first, Object second) {
        String firstTitle = ((GroupEntry) first).title;
        String secondTitle = ((GroupEntry) second).title;
        if (firstTitle == null) {
            return secondTitle == null ? 0 : 1;
        }
        if (secondTitle == null) {
            return -1;
        }
        return firstTitle.compareToIgnoreCase(secondTitle);
    }
}
