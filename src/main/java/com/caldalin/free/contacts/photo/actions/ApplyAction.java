/*
 * Makes a black-and-white copy of a bitmap. A new bitmap of the source's width and height is drawn
 * from the source through a color matrix whose saturation is 0, so the source itself is never
 * changed.
 */
package com.caldalin.free.contacts.photo.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The editor's effect: turns the image to black and white (saturation 0), keeping its size.
 */
public class ApplyAction extends EffectAction {

    public ApplyAction(Context context, Bitmap.Config config) {
        super(context, config);
    }

    @Override
    public Bitmap process(Bitmap source) {
        // configFor gives the action's own config, or the source's config when that is null.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), configFor(source));
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
