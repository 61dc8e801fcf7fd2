/*
 * Resolves the ids of the views inside the notification layout, each getter passing one fixed
 * resource name to getViewId on the ResourceHelper instance obtained for the given context.
 */
package com.umeng.common.resource;

import android.content.Context;

import com.umeng.common.ResourceHelper;

/**
 * get resources id for the view among notification
 */
public class NotificationViewResources {
    /**
     * This class stores no ids, so every call repeats the name lookup through ResourceHelper.
     */
    public static int getProgressBarId(Context context) {
        return ResourceHelper.getInstance(context).getViewId("umeng_common_progress_bar");
    }

    public static int getTitleId(Context context) {
        return ResourceHelper.getInstance(context).getViewId("umeng_common_title");
    }

    public static int getAppIconId(Context context) {
        return ResourceHelper.getInstance(context).getViewId("umeng_common_appIcon");
    }

    public static int getDescriptionId(Context context) {
        return ResourceHelper.getInstance(context).getViewId("umeng_common_description");
    }

    public static int getProgressTextId(Context context) {
        return ResourceHelper.getInstance(context).getViewId("umeng_common_progress_text");
    }

}
