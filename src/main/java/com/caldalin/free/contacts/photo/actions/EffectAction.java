package com.caldalin.free.contacts.photo.actions;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One operation of the photo editor on a bitmap. The source bitmap is left as it is; the result
 * is a new bitmap.
 */
public abstract class EffectAction {
    /**
     * The config of the bitmaps this action makes; null keeps the source's config.
     */
    protected final Bitmap.Config config;

    public EffectAction(Context context, Bitmap.Config config) {
        this.config = config;
    }

    protected Bitmap.Config configFor(Bitmap source) {
        return config != null ? config : source.getConfig();
    }

    /**
     * Runs the operation on the source and returns the new bitmap. Called off the UI thread.
     */
    public abstract Bitmap process(Bitmap source);
}
