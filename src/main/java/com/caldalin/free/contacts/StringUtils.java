package com.caldalin.free.contacts;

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
}
