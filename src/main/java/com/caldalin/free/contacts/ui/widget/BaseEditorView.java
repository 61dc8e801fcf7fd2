package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalin.free.contacts.model.Contact;
import com.caldalin.free.contacts.model.RawContactData;
import com.caldalin.free.contacts.ui.ContactIdResolver;

/**
 * Base of the views that edit one raw contact: its photo with a label, and the fields the
 * subclass builds in bindContact.
 */
public abstract class BaseEditorView extends LinearLayout {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected PhotoEditorView photoEditor;
    protected TextView photoLabel;
    protected boolean hasPhoto;

    public BaseEditorView(Context context) {
        super(context);
        mContext = context;
    }

    public BaseEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public abstract long getContactId();

    /**
     * Builds the editors for the raw contact's rows of the kinds the contact shows.
     */
    public abstract void bindContact(RawContactData rawContact, Contact contact, ContactIdResolver contactIdResolver);

    /**
     * Lays the editor out again after its rows changed.
     */
    public void updateView() {
        requestLayout();
        invalidate();
    }
}
