/*
 * Shows the image stored in a photo DataRow's data15 column and edits that row's values.
 * bindDataKind decodes the bytes and falls back to the default picture when there are none or they
 * do not decode. It also records the outcome for hasPhoto. onFieldChanged writes into the row that
 * bindDataKind stored and then notifies the listener, so binding has to come first.
 */
package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.caldalin.free.contacts.R;
import com.caldalin.free.contacts.model.ChangeListener;
import com.caldalin.free.contacts.model.DataKind;
import com.caldalin.free.contacts.model.DataRow;
import com.caldalin.free.contacts.model.EditorDataListener;
import com.caldalin.free.contacts.model.RawContactData;
import com.caldalin.free.contacts.ui.ContactIdResolver;

/**
 * Shows the contact's photo (the photo row's image), or the default picture when it has none.
 */
public class PhotoEditorView extends ImageView implements EditorDataListener {
    private DataRow dataValues;
    private ChangeListener changeListener;
    private boolean hasPhoto;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A click picks an image for the contact's call-screen photo; a read-only contact's view
        // is disabled.
        setOnClickListener(new PhotoPickClickListener(this));
    }

    @Override
    public void bindDataKind(DataKind dataKind, DataRow dataValues, RawContactData rawContact, boolean readOnly,
            ContactIdResolver contactIdResolver) {
        this.dataValues = dataValues;
        // The view id comes from the resolver for this contact, kind and row, with index 0.
        setId(contactIdResolver.resolveId(rawContact, dataKind, dataValues, 0));
        // A null row and a missing column both lead to the default picture. decodeByteArray
        // returns null for bytes it cannot decode, and that case is treated the same way.
        byte[] image = dataValues == null ? null : dataValues.getAsByteArray("data15");
        Bitmap photo = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        hasPhoto = photo != null;
        if (hasPhoto) {
            setImageBitmap(photo);
        } else {
            setImageResource(R.drawable.ic_contact_picture);
        }
        setEnabled(!readOnly);
    }

    @Override
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onFieldChanged(String column, String value) {
        // Writes into the bound row; a null row here would throw before the listener is told.
        dataValues.put(column, value);
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    public boolean hasPhoto() {
        return hasPhoto;
    }
}
