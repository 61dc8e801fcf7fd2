package com.caldalin.free.contacts.photo.actions;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes the copy of the shown image that SaveImageTask writes. The task recycles the bitmap it
 * saves, so the image view keeps drawing its own bitmap.
 */
public class SaveAction extends EffectAction {

    public SaveAction(Context context, Bitmap.Config config) {
        super(context, config);
    }

    @Override
    public Bitmap process(Bitmap source) {
        return source == null ? null : source.copy(configFor(source), false);
    }
}
