/*
 * Creates the photo database tables through the DatabaseHelper singleton when the application
 * starts, before any activity is created.
 */
package com.caldalin.free.contacts;

import android.app.Application;

import com.caldalin.free.contacts.phone.photo.DatabaseHelper;

public class ContactsApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseHelper.getInstance().createTables(this);
	}
}
