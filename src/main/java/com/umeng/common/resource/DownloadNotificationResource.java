/*
 * Looks up the download notification's layout resource id by name through the ResourceHelper
 * instance for the context.
 */
package com.umeng.common.resource;

import android.content.Context;

import com.umeng.common.ResourceHelper;

/**
 * get download notification resource id
 */
public class DownloadNotificationResource {
    public static int getDownloadNotificationId(Context context) {
        return ResourceHelper.getInstance(context).getLayoutId("umeng_common_download_notification");
    }
}
