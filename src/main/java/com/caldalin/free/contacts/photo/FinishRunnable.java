/*
 * Closes the photo editor by calling its finish method when run.
 */
package com.caldalin.free.contacts.photo;

class FinishRunnable implements Runnable {
    final PhotoEditor editor;


    FinishRunnable(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.finish();
    }
}
