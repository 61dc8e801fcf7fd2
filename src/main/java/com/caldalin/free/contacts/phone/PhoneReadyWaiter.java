/*
 * Blocks its thread, polling isPackageRunning without pause until the phone package is running for
 * the receiver's context. It then sends empty message 0 to the receiver's handler with no delay.
 */
package com.caldalin.free.contacts.phone;

class PhoneReadyWaiter implements Runnable {
    final PhoneBroadcastReceiver receiver;

    PhoneReadyWaiter(PhoneBroadcastReceiver rec) {
        receiver = rec;
    }

    @Override
    public void run() {
        // Busy-wait until the phone package reports ready
        while (!PhoneBroadcastReceiver.isPackageRunning("com.android.phone", receiver.mContext)) {
            /* Do nothing */
        }

        receiver.handler.sendEmptyMessageDelayed(0, 0);
    }
}
