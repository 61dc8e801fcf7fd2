package com.google.ads.util;

/**
 * Stand-in for the ad SDK's argument check that K calls: a null string is refused.
 */
public final class a_2 {
    public static void h(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
    }
}
