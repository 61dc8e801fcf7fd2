/*
 * Dispatches refresh messages to the adapter on the thread whose looper it was created on: what 1
 * calls notifyDataSetChanged, what 2 calls updateCallLog, and other values are ignored.
 */
package com.caldalin.free.contacts;

import android.os.Handler;
import android.os.Message;

class ListUpdateHandler extends Handler {
    final RecentCallsAdapter adapter;

    ListUpdateHandler(RecentCallsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                adapter.notifyDataSetChanged();
                break;

            case 2:
                adapter.updateCallLog();
                break;

            default:
                break;
        }
    }
}
