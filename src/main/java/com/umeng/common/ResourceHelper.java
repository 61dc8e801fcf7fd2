/*
 * Process-wide singleton that resolves resource ids by name through Resources.getIdentifier in the
 * app's own package. It keeps only the application context, so the first caller's activity is not
 * held. getIdentifier returns 0 when no resource has that name and type.
 */
package com.umeng.common;

import android.content.Context;

/**
 * Looks up the app's resource ids by name and type at runtime.
 */
public class ResourceHelper {
    private static ResourceHelper instance;

    private final Context context;

    private ResourceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ResourceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceHelper(context);
        }
        return instance;
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getViewId(String name) {
        return getId(name, "id");
    }

    private int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
