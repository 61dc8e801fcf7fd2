package com.caldalin.free.contacts;

import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * Writes imported contacts one per message, so the list and the progress dialog keep drawing
 * between contacts. The messages of an operation carry its id as their what, so cancelling it
 * drops the contacts not yet written.
 */
class OperationHandler extends Handler {
    final ContactsListActivity activity;

    /**
     * The running operation's contacts, each one batch of inserts, and its progress dialog.
     */
    private ArrayList<ArrayList<ContentProviderOperation>> contacts;

    private ProgressDialog progressDialog;

    OperationHandler(ContactsListActivity activity) {
        this.activity = activity;
    }

    /**
     * A batch that inserts a contact with the given name (none when empty); addData adds its
     * numbers and emails.
     */
    static ArrayList<ContentProviderOperation> newContact(String name) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .withValue(RawContacts.ACCOUNT_TYPE, null).build());
        if (!TextUtils.isEmpty(name)) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, name).build());
        }
        return ops;
    }

    /**
     * Adds a data row of the given kind (a phone number or an email: value in data1, type in
     * data2) to a batch from newContact.
     */
    static void addData(ArrayList<ContentProviderOperation> ops, String mimetype, String value,
            int type) {
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mimetype)
                .withValue(Data.DATA1, value)
                .withValue(Data.DATA2, type).build());
    }

    /**
     * Shows the progress dialog and starts writing the contacts; cancelling the dialog cancels
     * the operation.
     */
    void startOperation(int operationId, ArrayList<ArrayList<ContentProviderOperation>> contacts) {
        this.contacts = contacts;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.importing_contacts));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(contacts.size());
        OperationCancelListener cancelListener = new OperationCancelListener(operationId, this,
                operationId);
        cancelListener.progressDialog = progressDialog;
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
        sendMessage(obtainMessage(operationId, 0, 0));
    }

    /**
     * Drops the operation's contacts not yet written; those written stay.
     */
    void cancelOperation(int operationId) {
        removeMessages(operationId);
    }

    /**
     * Writes the contact at arg1 and asks for the next, or closes the dialog after the last.
     */
    @Override
    public void handleMessage(Message msg) {
        int index = msg.arg1;
        if (index < contacts.size()) {
            try {
                activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
                        contacts.get(index));
            } catch (Exception e) {
                // A contact the provider refuses is skipped; the others are still written.
                Log.e("pop", "Failed to import a contact", e);
            }
            progressDialog.setProgress(index + 1);
            sendMessage(obtainMessage(msg.what, index + 1, 0));
        } else {
            progressDialog.dismiss();
        }
    }
}
