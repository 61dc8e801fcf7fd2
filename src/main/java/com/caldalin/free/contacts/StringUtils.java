package com.caldalin.free.contacts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Text helpers.
 */
public class StringUtils {
    /**
     * Whether the text has a printable character, one that is neither space nor control; null
     * has none.
     */
    public static boolean isGraphic(String text) {
        return text != null && TextUtils.isGraphic(text);
    }

    /**
     * Calls the number chosen from a list of a contact's numbers. ACTION_CALL dials straight away
     * and needs the CALL_PHONE permission.
     */
    public static void handleChoice(Activity activity, CharSequence number) {
        activity.startActivity(new Intent(Intent.ACTION_CALL,
                Uri.fromParts("tel", number.toString(), null)));
    }
}
