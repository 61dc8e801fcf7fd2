/*
 * Watches for content changes and asks the owning ViewContactActivity to reload its contact.
 * Returning true from deliverSelfNotifications means changes made through this observer's own
 * notifications also trigger a reload.
 */
package com.caldalin.free.contacts;

import android.database.ContentObserver;
import android.os.Handler;

class ContactObserver extends ContentObserver {
	final ViewContactActivity activity;

	ContactObserver(ViewContactActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Reload only while the activity's cursor is still open.
		if (activity.mCursor != null && !activity.mCursor.isClosed()) {
			activity.reloadContact();
		}
	}
}
