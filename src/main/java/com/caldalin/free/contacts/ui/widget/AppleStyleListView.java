package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.caldalin.free.contacts.ui.RecentCallListItem;

/**
 * List of RecentCallListItem rows. In mode 2 (editing) each row shows its delete control; each
 * row added gets RecentCallSelectListener, so only one row stays slid open (state 3).
 */
public class AppleStyleListView extends ListView {
    /**
     * The row that last slid open; it may have closed since.
     */
    RecentCallListItem openedItem;

    private final RecentCallSelectListener selectListener = new RecentCallSelectListener(this);

    private int mMode = 0;

    public AppleStyleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Rows bound later read the mode from here.
     */
    public void setMode(int mode) {
        mMode = mode;
        for (int i = 0; i < getChildCount(); i++) {
            ((RecentCallListItem) getChildAt(i)).setMode(mode);
        }
    }

    /**
     * Slides the open row, if any, closed.
     */
    public void clearSelection() {
        if (openedItem != null && openedItem.getState() == 3) {
            openedItem.setSlideOpen(false, true);
        }
        openedItem = null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        ((RecentCallListItem) child).setItemSelectListener(selectListener);
    }
}
