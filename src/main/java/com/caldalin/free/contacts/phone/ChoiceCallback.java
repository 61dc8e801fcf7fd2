package com.caldalin.free.contacts.phone;

/**
 * A callback to notify the caller with the index of the selected choice.
 */
public interface ChoiceCallback {
    /**
     * Index of the chosen item; CallEndChoiceListener also treats -1 and -2 as special values.
     */
    void onChoiceSelected(int choice);
}
