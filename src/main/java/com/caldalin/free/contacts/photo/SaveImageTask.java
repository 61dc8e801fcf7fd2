/*
 * Saves a bitmap as a JPEG in an album folder on external storage and registers it in the
 * MediaStore, off the main thread. doInBackground writes the file through BitmapSaver and, if that
 * works, inserts a media row. The row copies the date taken and location from the source image URI
 * when they can be read. onPostExecute runs back on the main thread: it shows a centered toast
 * only on failure and always hands the resulting URI, or null, to the callback.
 */
package com.caldalin.free.contacts.photo;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.view.Gravity;
import android.widget.Toast;

import com.caldalin.free.contacts.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class SaveImageTask extends AsyncTask<Bitmap, Void, Uri> {

    private static final String[] locationColumns = { Images.Media.DATE_TAKEN,
            Images.Media.LATITUDE, Images.Media.LONGITUDE };

    private final String albumName;
    private final String fileName;
    private final Uri imageUri;
    private final UriCallback callback;
    private final Context context;

    public SaveImageTask(Context context, Uri uri, UriCallback callback) {
        this.context = context;
        this.imageUri = uri;
        this.callback = callback;
        this.albumName = context.getString(R.string.photoeditor_folder);
        // The name is fixed when the task is built: a quoted IMG literal, then date and time to
        // the second, so two tasks built in the same second get the same name.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        Date date = new Date(System.currentTimeMillis());
        this.fileName = dateFormatter.format(date);
    }

    private Uri insertImage(File f) {
        // now is in seconds, as DATE_ADDED and DATE_MODIFIED expect; DATE_TAKEN is in milliseconds.
        long now = System.currentTimeMillis() / 1000;
        // By default, date taken is the same instant as now but in milliseconds, derived from the
        // seconds value so the two agree; for example, a now of 100 seconds gives 100000 ms.
        long date = now * 1000;
        double latitude = 0;
        double longitude = 0;
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        try {
            // Any failure reading the source row leaves the defaults in place, including an
            // exception, a null cursor or an empty result. The cursor is closed in every case.
            c = cr.query(imageUri, locationColumns, null, null, null);
            if (c != null && c.moveToNext()) {
                date = c.getLong(0);
                latitude = c.getDouble(1);
                longitude = c.getDouble(2);
            }
        } catch (Exception e) {
        } finally {
            if (c != null)
                c.close();
        }

        ContentValues v = new ContentValues();
        v.put(Images.Media.TITLE, fileName);
        v.put(Images.Media.DISPLAY_NAME, f.getName());
        v.put(Images.Media.MIME_TYPE, "image/jpeg");
        v.put(Images.Media.DATE_TAKEN, date);
        v.put(Images.Media.DATE_MODIFIED, now);
        v.put(Images.Media.DATE_ADDED, now);
        v.put(Images.Media.ORIENTATION, 0);
        v.put(Images.Media.DATA, f.getAbsolutePath());
        v.put(Images.Media.SIZE, f.length());
        // Coordinates are stored only when at least one is non-zero, so a location of exactly 0,0
        // is treated as no location.
        if (latitude != 0 || longitude != 0) {
            v.put(Images.Media.LATITUDE, latitude);
            v.put(Images.Media.LONGITUDE, longitude);
        }

        // insert returns the new row's URI or null, and doInBackground passes either on as the
        // task's result.
        return cr.insert(Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    private File saveBitmapToFile(Bitmap bitmap) {
        // The target folder is the album name directly under the external storage root. A null
        // file from BitmapSaver means nothing is inserted.
        String dir = Environment.getExternalStorageDirectory().toString() + "/"
                + albumName;
        return new BitmapSaver(context).saveBitmap(bitmap, dir, fileName,
                Bitmap.CompressFormat.JPEG);

    }

    @Override
    protected Uri doInBackground(Bitmap... input) {

        Uri result = null;

        // Only the first argument is used. A null bitmap yields a null result without touching
        // storage.
        if (input[0] != null) {
            Bitmap bitmap = input[0];

            File file = saveBitmapToFile(bitmap);
            if (file != null) {
                result = insertImage(file);
            }
            // The bitmap is recycled whether or not saving worked, which is why callers hand in a
            // copy rather than the bitmap on screen.
            bitmap.recycle();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Uri result) {

        // Only a failure is reported to the user
        if (result == null) {
            String msg = result == null ? context.getString(R.string.photoeditor_error)
                    : context.getString(R.string.photoeditor_msg, albumName);
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // The callback runs for success and failure alike, after any toast.
        this.callback.onUriSaved(result);
    }

}
