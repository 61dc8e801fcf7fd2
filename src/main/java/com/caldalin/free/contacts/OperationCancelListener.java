/*
 * Cancel handler for an operation's dialog: it dismisses the attached progress dialog if there is
 * one, drops the input field and asks the OperationHandler to cancel the operation by its id.
 */
package com.caldalin.free.contacts;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class OperationCancelListener implements DialogInterface.OnCancelListener {
    public int requestCode;
    public ProgressDialog progressDialog;
    private EditText inputField;

    private OperationHandler operationHandler;

    private int operationId;

    public OperationCancelListener(int requestCode, OperationHandler operationHandler, int operationId) {
        this.requestCode = requestCode;
        this.operationHandler = operationHandler;
        this.operationId = operationId;
    }

    /**
     * Synchronized with onCancel, so once a cancel has finished getInputField returns null until a
     * new field is set.
     */
    public synchronized void setInputField(EditText inputField) {
        this.inputField = inputField;
    }

    public synchronized EditText getInputField() {
        return this.inputField;
    }

    @Override
    public synchronized void onCancel(DialogInterface dialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        inputField = null;

        operationHandler.cancelOperation(this.operationId);
    }
}
