package com.caldalin.free.contacts.model;

import java.util.ArrayList;

/**
 * A kind of contact data (name, phone, email, postal address, photo) as the editor shows it: its
 * fields, its labels and the column that holds a row's label.
 */
public class DataKind {
    public final String mimeType;
    public final int titleRes;
    public boolean visible = true;
    /**
     * Whether a contact may hold more than one row of this kind.
     */
    public boolean expandable;
    public String typeColumn;
    /**
     * The label a new row gets.
     */
    public ContactFieldType defaultType;
    public ArrayList<ContactFieldType> types;
    public ArrayList<FieldDescriptor> fields;

    public DataKind(String mimeType, int titleRes) {
        this.mimeType = mimeType;
        this.titleRes = titleRes;
    }
}
