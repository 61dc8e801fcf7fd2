/*
 * Click listener that runs the given action only while the clicked view is enabled, so disabled
 * views ignore clicks.
 */
package com.caldalin.free.contacts.photo;

import android.view.View;

class EnabledClickListener implements View.OnClickListener {
    final PhotoEditor editor;
    final Runnable action;


    EnabledClickListener(PhotoEditor editor, Runnable action) {
        this.editor = editor;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (view.isEnabled()) {
            action.run();
        }
    }
}
