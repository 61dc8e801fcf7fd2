/*
 * Saves a collapsed flag with a view's base state in a Parcel; EditorSavedStateCreator rebuilds it
 * through the Parcel constructor.
 */
package com.caldalin.free.contacts.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * ContactEditorView's saved state: whether its sections were collapsed.
 */
class ContactEditorSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new EditorSavedStateCreator();
    public boolean collapsed;

    ContactEditorSavedState(Parcel source) {
        super(source);
        // Reads the int after the superclass state, in the order writeToParcel wrote them; any
        // nonzero value counts as collapsed.
        collapsed = source.readInt() != 0;
    }

    ContactEditorSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(collapsed ? 1 : 0);
    }
}
