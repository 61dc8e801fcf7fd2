/*
 * Keeps a CallScreenActivity's name and status labels in step with phone broadcasts. An
 * outgoing-call broadcast puts the dialed number in nameText. Any other action is answered by
 * reading the current call state from TelephonyManager, not from the intent. Idle sets the
 * call-ended label and closes the screen, ringing shows the caller's number with the calling
 * label, and off-hook only logs.
 */
package com.caldalin.free.contacts.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.caldalin.free.contacts.R;

class ActivityPhoneStatusReceiver extends BroadcastReceiver {
	final CallScreenActivity activity;
	ActivityPhoneStatusReceiver(CallScreenActivity activity){
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("pop","PhoneStatusReceiver :"+intent.getAction());
    	String action=intent.getAction();
    	if(action.equals("android.intent.action.NEW_OUTGOING_CALL")){
    		 String phoneNumber=intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
    		 Log.d("pop","PhoneStatusReceiver :phoneNumber-->"+phoneNumber);
    		 activity.nameText.setText(phoneNumber);
		}else{
			// The state is queried when the broadcast is delivered, so the switch acts on the
			// phone's state at that moment rather than on any state the intent itself carries.
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	        int phone_status = telephonyManager.getCallState();
	        Log.i("pop","phone_status :"+phone_status);
	        switch (phone_status)
	        {
	            case TelephonyManager.CALL_STATE_IDLE:
	                Log.i("pop","incoming IDLE");
	                activity.labelText.setText(R.string.call_ended);
	                activity.closeScreen();
	                break;
	            case TelephonyManager.CALL_STATE_OFFHOOK:
	                 Log.i("pop","incoming ACCEPT :mIncomingNumber");
	                 break;
	            case TelephonyManager.CALL_STATE_RINGING:
	                 // The number comes from this intent's incoming_number extra, and
	                 // getStringExtra returns null when that extra is absent.
	                 String incomingNumber = intent.getStringExtra("incoming_number");
	                 Log.i("pop","RINGING :"+incomingNumber);
	                 activity.nameText.setText(incomingNumber);
	                 activity.labelText.setText(R.string.calling);
	                 break;
	            default:
	                 break;
	          }
		}
	}
}
