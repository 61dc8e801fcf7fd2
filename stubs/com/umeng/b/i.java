package com.umeng.b;

import android.content.Context;

/**
 * Stand-in for the analytics service's session calls (resume and pause) that PromotionActivity
 * makes: they send nothing.
 */
public class i {
    public static void ai(Context context) {
    }

    public static void aj(Context context) {
    }
}
