package com.caldalin.free.contacts.model;

/**
 * One editable field of a data kind: the column it edits, its hint and its keyboard.
 */
public class FieldDescriptor {
    public final String key;
    public final int titleRes;
    public final int inputType;
    public int minLines;
    /**
     * An optional field is hidden while it is empty.
     */
    public boolean optional;

    public FieldDescriptor(String key, int titleRes, int inputType) {
        this.key = key;
        this.titleRes = titleRes;
        this.inputType = inputType;
    }
}
