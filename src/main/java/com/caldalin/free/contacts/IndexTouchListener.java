/*
 * Scrolls the contacts list to the section under the finger while it touches or moves along the
 * index bar, and swaps the bar between its pressed and normal images.
 */
package com.caldalin.free.contacts;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class IndexTouchListener implements View.OnTouchListener {
    final ContactsListActivity activity;

    IndexTouchListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (v == activity.indexBar) {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            String letter = activity.indexBar.letterAt(x, y);
            ListScreenHolder adapter = (ListScreenHolder) activity.getListAdapter();
            int position;

            switch (action) {
                case MotionEvent.ACTION_DOWN: // 0
                case MotionEvent.ACTION_MOVE: // 2
                    // "$" jumps to row 0. For other letters a result of -2 means no section, so
                    // neither the selection nor the image changes; any other result moves down one
                    // row, so -1 selects row 0 and a section starting at row 3 selects row 4.
                    if (!TextUtils.isEmpty(letter)) {
                        if ("$".equals(letter)) {
                            position = 0;
                        } else {
                            position = adapter.getPositionForSectionName(letter);
                            if (position == -2) {
                                break;
                            }
                            position++;
                        }
                        activity.getListView().setSelection(position);
                        activity.indexBar.setImageResource(R.drawable.index_bar_pressed);
                    }
                    break;

                case MotionEvent.ACTION_UP: // 1
                case MotionEvent.ACTION_CANCEL: // 3
                    activity.indexBar.setImageResource(R.drawable.index_bar_normal);
                    break;
            }
        }
        // Every event is consumed, including events from views other than the index bar.
        return true;
    }
}
