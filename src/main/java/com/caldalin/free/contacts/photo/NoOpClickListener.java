/*
 * Click listener whose onClick does nothing; it stores the editor but never uses it.
 */
package com.caldalin.free.contacts.photo;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    NoOpClickListener(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
    }
}
