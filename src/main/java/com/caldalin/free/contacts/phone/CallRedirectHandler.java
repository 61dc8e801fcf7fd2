/*
 * Handler that, for any message, builds a call intent from the receiver's callType and the static
 * phoneNumber and starts it from the receiver's context. The message contents are ignored.
 */
package com.caldalin.free.contacts.phone;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class CallRedirectHandler extends Handler {
    final PhoneBroadcastReceiver receiver;

    CallRedirectHandler(PhoneBroadcastReceiver rec) {
        receiver = rec;
    }

    @Override
    @SuppressWarnings({"AccessDefaultField", "AccessDefaultMethod"})
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = receiver.createCallIntent(receiver.callType, PhoneBroadcastReceiver.phoneNumber);
        receiver.mContext.startActivity(intent);
    }
}
