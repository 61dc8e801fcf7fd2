package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the analytics service's setup calls that PromotionActivity makes: they send
 * nothing.
 */
public class d {
    public static void S(Context context) {
    }

    public static void u(boolean enabled) {
    }

    public static void a(Object listener) {
    }
}
