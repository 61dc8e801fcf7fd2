/*
 * On click, shows progress and runs ProcessImageTask on the editor's current drawable;
 * ImageSetCallback puts the result back into the image view. With no drawable, the click does
 * nothing.
 */
package com.caldalin.free.contacts.photo;

import android.graphics.drawable.Drawable;
import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    ApplyClickListener(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        Drawable d = editor.imageView.getDrawable();
        if (d != null) {
            DialogHelper.showProgress();
            new ProcessImageTask(editor, new ImageSetCallback(this)).execute(d);
        }
    }
}
