package com.caldalin.free.contacts;

import android.graphics.Bitmap;

/**
 * One row of ContactActionsAdapter: the action's label, its icon and the code the screen runs it
 * by.
 */
final class ActionItem {
    String text;
    Bitmap icon;
    int code;

    ActionItem(String text, Bitmap icon, int code) {
        this.text = text;
        this.icon = icon;
        this.code = code;
    }
}
