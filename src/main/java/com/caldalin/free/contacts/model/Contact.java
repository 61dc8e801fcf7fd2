package com.caldalin.free.contacts.model;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.InputType;

import com.caldalin.free.contacts.R;

import java.util.ArrayList;

/**
 * The contact being edited as the editor sees it: its name, whether its account lets it be
 * edited, and the kinds of data the editor shows for it, in screen order.
 */
public class Contact {
    /**
     * A contact whose raw contact belongs to an account that does not take changes from the
     * phone is shown but not edited.
     */
    public final boolean readOnly;
    private final String displayName;
    private final ArrayList<DataKind> kinds = new ArrayList<DataKind>();

    public Contact(String displayName, String accountType) {
        this.displayName = displayName;
        readOnly = isReadOnly(accountType);

        DataKind kind = new DataKind(StructuredName.CONTENT_ITEM_TYPE, R.string.editor_name);
        kind.fields = new ArrayList<FieldDescriptor>();
        kind.fields.add(new FieldDescriptor(StructuredName.GIVEN_NAME, R.string.editor_given_name,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                        | InputType.TYPE_TEXT_FLAG_CAP_WORDS));
        kind.fields.add(new FieldDescriptor(StructuredName.MIDDLE_NAME, R.string.editor_middle_name,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                        | InputType.TYPE_TEXT_FLAG_CAP_WORDS));
        kind.fields.add(new FieldDescriptor(StructuredName.FAMILY_NAME, R.string.editor_family_name,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                        | InputType.TYPE_TEXT_FLAG_CAP_WORDS));
        kinds.add(kind);

        kinds.add(new DataKind(Photo.CONTENT_ITEM_TYPE, R.string.editor_photo));

        kind = new DataKind(Phone.CONTENT_ITEM_TYPE, R.string.editor_phone);
        addTypes(kind, Phone.TYPE, Phone.LABEL, new int[]{Phone.TYPE_MOBILE, Phone.TYPE_HOME,
                Phone.TYPE_WORK, Phone.TYPE_OTHER}, new int[]{R.string.type_mobile, R.string.type_home,
                R.string.type_work, R.string.type_other}, Phone.TYPE_CUSTOM);
        kind.fields.add(new FieldDescriptor(Phone.NUMBER, R.string.editor_phone, InputType.TYPE_CLASS_PHONE));
        kinds.add(kind);

        kind = new DataKind(Email.CONTENT_ITEM_TYPE, R.string.editor_email);
        addTypes(kind, Email.TYPE, Email.LABEL, new int[]{Email.TYPE_HOME, Email.TYPE_WORK,
                Email.TYPE_MOBILE, Email.TYPE_OTHER}, new int[]{R.string.type_home, R.string.type_work,
                R.string.type_mobile, R.string.type_other}, Email.TYPE_CUSTOM);
        kind.fields.add(new FieldDescriptor(Email.ADDRESS, R.string.editor_email,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
        kinds.add(kind);

        // The postal editor shows these five fields in this order.
        kind = new DataKind(StructuredPostal.CONTENT_ITEM_TYPE, R.string.editor_postal);
        addTypes(kind, StructuredPostal.TYPE, StructuredPostal.LABEL, new int[]{StructuredPostal.TYPE_HOME,
                StructuredPostal.TYPE_WORK, StructuredPostal.TYPE_OTHER}, new int[]{R.string.type_home,
                R.string.type_work, R.string.type_other}, StructuredPostal.TYPE_CUSTOM);
        kind.fields.add(new FieldDescriptor(StructuredPostal.STREET, R.string.editor_street, 0));
        kind.fields.add(new FieldDescriptor(StructuredPostal.CITY, R.string.editor_city, 0));
        kind.fields.add(new FieldDescriptor(StructuredPostal.REGION, R.string.editor_state, 0));
        kind.fields.add(new FieldDescriptor(StructuredPostal.POSTCODE, R.string.editor_zip_code, 0));
        kind.fields.add(new FieldDescriptor(StructuredPostal.COUNTRY, R.string.editor_country, 0));
        kinds.add(kind);
    }

    /**
     * Makes the kind a list of labelled rows: the given labels, the first being a new row's,
     * then the custom label whose text goes to customColumn.
     */
    private static void addTypes(DataKind kind, String typeColumn, String customColumn, int[] values,
            int[] labels, int customValue) {
        kind.expandable = true;
        kind.typeColumn = typeColumn;
        kind.types = new ArrayList<ContactFieldType>();
        for (int i = 0; i < values.length; i++) {
            kind.types.add(new ContactFieldType(values[i], labels[i]));
        }
        ContactFieldType custom = new ContactFieldType(customValue, R.string.type_custom);
        custom.customColumn = customColumn;
        custom.dataKey = customColumn;
        kind.types.add(custom);
        kind.defaultType = kind.types.get(0);
        kind.fields = new ArrayList<FieldDescriptor>();
    }

    /**
     * An account type is read-only when its contacts sync adapter does not upload changes made
     * on the phone; a contact kept on the phone only (no account) is always editable.
     */
    static boolean isReadOnly(String accountType) {
        if (accountType == null) {
            return false;
        }
        for (SyncAdapterType type : ContentResolver.getSyncAdapterTypes()) {
            if (ContactsContract.AUTHORITY.equals(type.authority) && accountType.equals(type.accountType)) {
                return !type.supportsUploading();
            }
        }
        return false;
    }

    public CharSequence getDisplayName(Context context) {
        return displayName;
    }

    /**
     * The kind of the given mimetype, or null when the editor does not show it.
     */
    public DataKind getKindData(String mimeType) {
        for (DataKind kind : kinds) {
            if (kind.mimeType.equals(mimeType)) {
                return kind;
            }
        }
        return null;
    }

    public ArrayList<DataKind> getDataKinds() {
        return kinds;
    }
}
