package com.caldalin.free.contacts;

import android.view.View;

public interface ModeChangeListener {
    /**
     * v is the favorites row changing to mode (0, 1 or 2); it still reports its old mode.
     */
    public void onModeChanged(View v, int mode);
}
