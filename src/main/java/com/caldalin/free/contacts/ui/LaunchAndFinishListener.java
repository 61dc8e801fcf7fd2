/*
 * A dialog button handler that starts the given intent when there is one, and then always finishes
 * the parent activity.
 */
package com.caldalin.free.contacts.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public class LaunchAndFinishListener implements DialogInterface.OnClickListener {

	private Intent mIntent;
	private Activity mParent;

	public LaunchAndFinishListener(Activity parent, Intent intent) {
		mParent = parent;
		mIntent = intent;
	}

	/**
	 * The which argument is ignored, so every button wired to this listener does the same thing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (mIntent != null) {
			mParent.startActivity(mIntent);
		}
		mParent.finish();
	}
}
