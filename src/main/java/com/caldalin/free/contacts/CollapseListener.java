package com.caldalin.free.contacts;

import android.view.View;

public interface CollapseListener {
    /**
     * v is the favorites row that went to mode (0, 1 or 2).
     */
    public void onCollapse(View v, int mode);
}
