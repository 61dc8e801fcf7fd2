package com.caldalin.free.contacts.model;

import com.caldalin.free.contacts.ui.ContactIdResolver;

/**
 * An editor of one data row: it shows the row's fields and writes what the user types back into
 * the row.
 */
public interface EditorDataListener {
    void bindDataKind(DataKind dataKind, DataRow dataValues, RawContactData rawContact, boolean readOnly,
            ContactIdResolver contactIdResolver);

    void setChangeListener(ChangeListener changeListener);

    /**
     * The field of the given column now holds the given text.
     */
    void onFieldChanged(String column, String value);
}
