package com.caldalin.free.contacts.phone;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

/**
 * Receives the outgoing-call and phone-state broadcasts. A ringing or outgoing call waits for the
 * phone process and then starts the call screen; a call in progress shows the call screen overlay.
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {
    // Static, so the handler reads the number of the last call whatever receiver got it.
    static String phoneNumber;

    Context mContext;
    int callType;
    CallRedirectHandler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("pop", "PhoneBroadcastReceiver :" + intent.getAction());
        mContext = context;
        handler = new CallRedirectHandler(this);
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            callType = 20001;
            new Thread(new PhoneReadyWaiter(this)).start();
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                callType = 10001;
                new Thread(new PhoneReadyWaiter(this)).start();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // The overlay's own receiver closes it when the phone goes idle.
                new CallScreen(context.getApplicationContext(), phoneNumber).show();
                break;
            default:
                break;
        }
    }

    /**
     * The call screen's intent; callType is 10001 for a ringing call and 20001 for an outgoing one.
     */
    Intent createCallIntent(int callType, String number) {
        Intent intent = new Intent(mContext, CallScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("phoneNumber", number);
        intent.putExtra("callType", callType);
        return intent;
    }

    /**
     * Whether a process of the given name is among the running processes.
     */
    static boolean isPackageRunning(String name, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (name.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
