package com.caldalin.free.contacts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The worker-thread handler of CallLogQueryHandler. Each query, update and delete is passed
 * through to the platform's AsyncQueryHandler worker on the same looper.
 */
class CallLogHandler extends Handler {
    final CallLogQueryHandler queryHandler;

    private final Handler worker;

    CallLogHandler(CallLogQueryHandler queryHandler, Looper looper) {
        super(looper);
        this.queryHandler = queryHandler;
        worker = queryHandler.createWorkerHandler(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        worker.handleMessage(msg);
    }
}
