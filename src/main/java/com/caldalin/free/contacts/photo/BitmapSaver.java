package com.caldalin.free.contacts.photo;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap into a file of a folder, making the folder when missing.
 */
class BitmapSaver {
    private static final int QUALITY = 90;

    BitmapSaver(Context context) {
    }

    /**
     * Writes the bitmap as dir/name with the format's extension and returns the file, or null when
     * nothing could be written.
     */
    File saveBitmap(Bitmap bitmap, String dir, String name, Bitmap.CompressFormat format) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        String extension = format == Bitmap.CompressFormat.JPEG ? ".jpg"
                : format == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
        File file = new File(folder, name + extension);
        FileOutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(file);
            written = bitmap.compress(format, QUALITY, out);
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    written = false;
                }
            }
        }
        if (!written) {
            file.delete();
            return null;
        }
        return file;
    }
}
