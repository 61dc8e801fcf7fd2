package com.caldalin.free.contacts.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Only itemOrder is parcelled. dragEnabled is not written, so a restored state has it false.
 */
class ListSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    public boolean dragEnabled;
    public int[] itemOrder;
    
    ListSavedState(Parcel source) {
        super(source);
        // The read order mirrors writeToParcel: first the length, then the array. itemOrder must
        // be non-null when writing.
        itemOrder = new int[source.readInt()];
        source.readIntArray(itemOrder);
    }
    
    ListSavedState(Parcelable superState) {
        super(superState);
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(itemOrder.length);
        dest.writeIntArray(itemOrder);
    }
}
