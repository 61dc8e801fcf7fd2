package com.caldalin.free.contacts;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.caldalin.free.contacts.model.Contact;
import com.caldalin.free.contacts.model.ContactDataHelper;
import com.caldalin.free.contacts.model.DataRow;
import com.caldalin.free.contacts.model.RawContactData;
import com.caldalin.free.contacts.phone.photo.PersonDao;
import com.caldalin.free.contacts.photo.PhotoEditor;
import com.caldalin.free.contacts.ui.ContactIdResolver;
import com.caldalin.free.contacts.ui.widget.ContactEditorView;

import java.util.ArrayList;

/**
 * Edits a contact: ACTION_EDIT (or ACTION_INSERT_OR_EDIT) on a contact's uri edits its first raw
 * contact; ACTION_INSERT makes a new one. ACTION_INSERT_OR_EDIT without a contact first picks one
 * in the contacts list, then edits it; backing out of the pick closes the editor. A number given
 * as the Insert.PHONE extra is filled in as one more phone. Done writes the changes to the
 * contacts provider in one batch and returns the saved contact's uri; Cancel and Back leave the
 * contact unchanged. A click on the photo picks an image and opens the photo editor on it; Done
 * keeps the editor's saved image as the contact's call-screen photo.
 */
public class EditContactActivity extends Activity implements View.OnClickListener {
    public static final int REQUEST_PICK_PHOTO = 1;
    public static final int REQUEST_EDIT_PHOTO = 2;
    public static final int REQUEST_PICK_CONTACT = 3;

    private ApplicationBar actionBar;
    private RawContactData rawContact;
    private Contact contact;
    private long contactId = -1;
    private Uri photoUri;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_contact);

        final Intent intent = getIntent();
        final Uri uri = intent.getData();
        if (uri == null && Intent.ACTION_INSERT_OR_EDIT.equals(intent.getAction())) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI), REQUEST_PICK_CONTACT);
            return;
        }
        final boolean insert = Intent.ACTION_INSERT.equals(intent.getAction()) || uri == null;
        if (insert) {
            rawContact = new RawContactData(new DataRow((String) null));
            contact = new Contact(null, null);
        } else if (!loadContact(uri)) {
            Log.w("EditContactActivity", "no contact for " + uri);
            finish();
            return;
        }
        bindEditor(insert);
    }

    /**
     * Fills in the Insert.PHONE number and shows the contact in the editor.
     */
    private void bindEditor(boolean insert) {
        final String phone = getIntent().getStringExtra(ContactsContract.Intents.Insert.PHONE);
        if (!TextUtils.isEmpty(phone) && !contact.readOnly) {
            DataRow row = ContactDataHelper.insertChild(rawContact, contact.getKindData(Phone.CONTENT_ITEM_TYPE));
            row.put(Phone.NUMBER, phone);
        }

        // Style 5 is titled Edit contact, style 7 New contact; both have Cancel and Done.
        actionBar = (ApplicationBar) findViewById(R.id.action_bar);
        actionBar.setBarStyle(insert ? 7 : 5);
        actionBar.setLeftButtonListener(this);
        actionBar.setRightButtonListener(this);

        final ContactEditorView editor = (ContactEditorView) findViewById(R.id.contact_editor);
        editor.bindContact(rawContact, contact, new ContactIdResolver());
    }

    /**
     * Reads the contact the uri names and its first raw contact; false when there is none.
     */
    private boolean loadContact(Uri uri) {
        String displayName;
        final Cursor c = getContentResolver().query(uri, new String[]{Contacts._ID, Contacts.DISPLAY_NAME},
                null, null, null);
        if (c == null) {
            return false;
        }
        try {
            if (!c.moveToFirst()) {
                return false;
            }
            contactId = c.getLong(0);
            displayName = c.getString(1);
        } finally {
            c.close();
        }
        rawContact = RawContactData.load(getContentResolver(), contactId);
        if (rawContact == null) {
            return false;
        }
        contact = new Contact(displayName, rawContact.getValues().getAsString(RawContacts.ACCOUNT_TYPE));
        return true;
    }

    /**
     * Writes the changes (empty rows left out) and returns the contact's uri. A new contact
     * given no data at all is not made; a read-only one is not written.
     */
    private void save() {
        final boolean insert = rawContact.getValues().isInsert();
        if (!contact.readOnly) {
            ContactDataHelper.trimEmpty(rawContact, contact);
            final ArrayList<ContentProviderOperation> ops = rawContact.buildOperations();
            if (insert && ops.size() <= 1) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            try {
                final ContentProviderResult[] results = getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                if (insert) {
                    contactId = readContactId(results[0].uri);
                }
                if (photoUri != null) {
                    final long rawId = insert ? ContentUris.parseId(results[0].uri)
                            : rawContact.getValues().getAsLong(RawContacts._ID);
                    new PersonDao().savePersonPicUri(String.valueOf(rawId), String.valueOf(contactId),
                            photoUri.toString());
                }
            } catch (Exception e) {
                Log.e("EditContactActivity", "saving the contact failed", e);
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId)));
        finish();
    }

    /**
     * The contact the new raw contact was put in.
     */
    private long readContactId(Uri rawContactUri) {
        final Cursor c = getContentResolver().query(rawContactUri, new String[]{RawContacts.CONTACT_ID},
                null, null, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    /**
     * The picked contact is edited. A picked image opens in the photo editor; the uri of the image
     * it saved is kept for Done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_CONTACT) {
            if (resultCode == RESULT_OK && data != null && loadContact(data.getData())) {
                bindEditor(false);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_PHOTO) {
            startActivityForResult(new Intent(this, PhotoEditor.class).setData(data.getData()), REQUEST_EDIT_PHOTO);
        } else if (requestCode == REQUEST_EDIT_PHOTO) {
            photoUri = data.getData();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftButton) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.rightButton) {
            save();
        }
    }
}
