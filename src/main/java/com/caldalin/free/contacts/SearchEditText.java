package com.caldalin.free.contacts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Search text view that shows its right-hand drawable only while the text is
 * empty. Key events before the IME are offered to the activity first.
 */
public class SearchEditText extends EditText {

    private boolean wasEmpty;

    private Drawable clearIcon;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right-hand drawable from the layout. It is kept here so it can be put
        // back after it has been removed.
        clearIcon = getCompoundDrawables()[2];
        wasEmpty = true;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // let the activity handle the key first
        ContactsListActivity listAct = (ContactsListActivity) getContext();
        // The hosting context must be a ContactsListActivity, or this cast throws
        // ClassCastException.
        if (listAct.onKeyPreIme(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onPreDraw() {
        final boolean empty = TextUtils.isEmpty(getText());
        // The drawable is swapped only when emptiness changes. That pass then returns false and
        // skips super, which cancels the draw so the next pass uses the new drawables.
        if (wasEmpty != empty) {
            wasEmpty = empty;

            // Update the right edge drawable
            if (empty) {
                setCompoundDrawables(null, null, clearIcon, null);
            } else {
                setCompoundDrawables(null, null, null, null);
            }
        } else {
            return super.onPreDraw();
        }
        return false;
    }

}
