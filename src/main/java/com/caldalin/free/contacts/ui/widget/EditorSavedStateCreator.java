/*
 * Rebuilds ContactEditorSavedState from a Parcel and makes arrays of it, serving as that class's
 * CREATOR.
 */
package com.caldalin.free.contacts.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

class EditorSavedStateCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return new ContactEditorSavedState(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new ContactEditorSavedState[size];
	}
}
