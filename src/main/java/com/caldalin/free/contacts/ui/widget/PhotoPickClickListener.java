package com.caldalin.free.contacts.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldalin.free.contacts.EditContactActivity;

/**
 * Lets the user pick an image for the contact. The editor activity gets the picked image and
 * opens the photo editor on it.
 */
class PhotoPickClickListener implements View.OnClickListener {
    final PhotoEditorView photoEditor;

    PhotoPickClickListener(PhotoEditorView photoEditor) {
        this.photoEditor = photoEditor;
    }

    @Override
    public void onClick(View view) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        ((Activity) photoEditor.getContext()).startActivityForResult(pick, EditContactActivity.REQUEST_PICK_PHOTO);
    }
}
