package com.caldalin.free.contacts.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Only visibilities is parcelled. hideEmptyFields is not written, so a restored state has it false.
 */
class ListSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    public boolean hideEmptyFields;
    public int[] visibilities;
    
    ListSavedState(Parcel source) {
        super(source);
        // The read order mirrors writeToParcel: first the length, then the array. visibilities must
        // be non-null when writing.
        visibilities = new int[source.readInt()];
        source.readIntArray(visibilities);
    }
    
    ListSavedState(Parcelable superState) {
        super(superState);
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(visibilities.length);
        dest.writeIntArray(visibilities);
    }
}
