package com.caldalin.free.contacts;

import android.os.Handler;
import android.os.Message;

class ListUpdateHandler extends Handler {
    final RecentCallsAdapter listFragment;

    ListUpdateHandler(RecentCallsAdapter listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1 refreshes the list from current data, 2 reloads the call log, and other codes are
        // ignored. Messages run on the looper of the thread that built this handler.
        switch (msg.what) {
            case 1:
                listFragment.notifyDataSetChanged();
                break;

            case 2:
                listFragment.updateCallLog();
                break;

            default:
                break;
        }
    }
}
