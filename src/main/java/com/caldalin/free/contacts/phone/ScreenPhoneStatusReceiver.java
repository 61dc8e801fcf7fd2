/*
 * Updates a CallScreen's nameText and labelText from phone broadcasts, in the same way the
 * activity-based receiver updates its activity. NEW_OUTGOING_CALL shows the dialed number from
 * EXTRA_PHONE_NUMBER. Every other action reads TelephonyManager's current call state: idle shows
 * the call-ended label and closes the screen, ringing shows the incoming number with the calling
 * label, and off-hook or unknown states change nothing on screen.
 */
package com.caldalin.free.contacts.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.caldalin.free.contacts.R;

class ScreenPhoneStatusReceiver extends BroadcastReceiver {
	final CallScreen screen;
	ScreenPhoneStatusReceiver(CallScreen screen){
		this.screen=screen;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("pop","PhoneStatusReceiver :"+intent.getAction());
    	String action=intent.getAction();
    	// Only this exact action string takes the first branch; any other action, whatever it is,
    	// falls through to the call-state switch.
    	if(action.equals("android.intent.action.NEW_OUTGOING_CALL")){
    		 String phoneNumber=intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
    		 Log.d("pop","PhoneStatusReceiver :phoneNumber-->"+phoneNumber);
    		 screen.nameText.setText(phoneNumber);
		}else{
			// The call state is read from the system service rather than from the intent's extras.
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	        int phone_status = telephonyManager.getCallState();
	        Log.i("pop","phone_status :"+phone_status);
	        switch (phone_status)
	        {
	            case TelephonyManager.CALL_STATE_IDLE:
	                Log.i("pop","incoming IDLE");
	                screen.labelText.setText(R.string.call_ended);
	                screen.closeScreen();
	                break;
	            case TelephonyManager.CALL_STATE_OFFHOOK:
	                 Log.i("pop","incoming ACCEPT :mIncomingNumber");
	                 break;
	            case TelephonyManager.CALL_STATE_RINGING:
	                 String incomingNumber = intent.getStringExtra("incoming_number");
	                 Log.i("pop","RINGING :"+incomingNumber);
	                 screen.nameText.setText(incomingNumber);
	                 screen.labelText.setText(R.string.calling);
	                 break;
	            default:
	                 break;
	          }
		}
	}
}
