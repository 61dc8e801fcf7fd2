package com.caldalin.free.contacts.model;

import com.caldalin.free.contacts.StringUtils;

import java.util.ArrayList;

/**
 * Rules the editor follows on a raw contact's rows: which label a row has and may take, which
 * rows it starts with, and which rows are too empty to keep.
 */
public class ContactDataHelper {
    /**
     * Makes sure the raw contact has a row of the given kind, adding an empty one when it has
     * none, so the editor has a row to bind.
     */
    public static void loadDataKind(RawContactData rawContact, Contact contact, String mimeType) {
        DataKind kind = contact.getKindData(mimeType);
        if (kind != null && rawContact.getDataRow(mimeType) == null) {
            insertChild(rawContact, kind);
        }
    }

    /**
     * Adds a new row of the kind to the raw contact, carrying the kind's default label.
     */
    public static DataRow insertChild(RawContactData rawContact, DataKind kind) {
        DataRow row = new DataRow(kind.mimeType);
        if (kind.defaultType != null) {
            row.put(kind.typeColumn, kind.defaultType.rawValue);
        }
        rawContact.addDataRow(row);
        return row;
    }

    /**
     * The labels a row of the kind may be given, in the order they are offered.
     */
    public static ArrayList getLabelOptions(RawContactData rawContact, DataKind dataKind, ContactFieldType current) {
        return new ArrayList<ContactFieldType>(dataKind.types);
    }

    public static boolean hasLabel(DataKind dataKind) {
        return dataKind.typeColumn != null && dataKind.types != null && !dataKind.types.isEmpty();
    }

    /**
     * The label whose value the row holds in the kind's type column, or null when it holds none
     * of them.
     */
    public static ContactFieldType getFieldType(DataRow row, DataKind dataKind) {
        Long rawValue = row.getAsLong(dataKind.typeColumn);
        if (rawValue == null) {
            return null;
        }
        for (ContactFieldType type : dataKind.types) {
            if (type.rawValue == rawValue) {
                return type;
            }
        }
        return null;
    }

    /**
     * Deletes the rows in which every field of their kind is empty (for the photo, which has no
     * fields: no image), so that saving neither keeps nor adds empty rows.
     */
    public static void trimEmpty(RawContactData rawContact, Contact contact) {
        for (DataKind kind : contact.getDataKinds()) {
            for (DataRow row : rawContact.getDataRows(kind.mimeType)) {
                boolean empty = true;
                if (kind.fields == null) {
                    empty = row.getAsByteArray("data15") == null;
                } else {
                    for (FieldDescriptor field : kind.fields) {
                        if (StringUtils.isGraphic(row.getAsString(field.key))) {
                            empty = false;
                        }
                    }
                }
                if (empty) {
                    row.delete();
                }
            }
        }
    }
}
