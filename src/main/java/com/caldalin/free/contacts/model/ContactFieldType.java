package com.caldalin.free.contacts.model;

/**
 * One label a data row may carry (home, work, ...): the value stored in the kind's type column
 * and the text shown for it. The custom label keeps the typed text in its customColumn, which is
 * also the dataKey its label is read back from.
 */
public class ContactFieldType {
    public final int rawValue;
    public final int labelRes;
    public String customColumn;
    public String dataKey;

    public ContactFieldType(int rawValue, int labelRes) {
        this.rawValue = rawValue;
        this.labelRes = labelRes;
    }
}
