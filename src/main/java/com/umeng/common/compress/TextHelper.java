package com.umeng.common.compress;

/**
 * Text checks for the compressor.
 */
public class TextHelper {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
