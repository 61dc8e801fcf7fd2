/*
 * Builds ListSavedState objects from a Parcel, and arrays of them of a given size.
 */
package com.caldalin.free.contacts.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return new ListSavedState(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new ListSavedState[size];
	}
}
