/*
 * Clears the cached sort and display orders of a ContactsSortSettings whenever either system
 * setting changes, so its getters read them afresh.
 */
package com.caldalin.free.contacts.ui;

import android.database.ContentObserver;
import android.provider.Settings;

class SettingsObserver extends ContentObserver {
    final ContactsSortSettings owner;
    
    public SettingsObserver(ContactsSortSettings owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The owner's getters treat -1 as "not read yet" and reload the value.
        this.owner.sortOrder = -1;
        this.owner.displayOrder = -1;
    }
    
    public void register(){
    	this.owner.mContentResolver.registerContentObserver(
                Settings.System.getUriFor(Preferences.SORT_ORDER), false, this);
    	this.owner.mContentResolver.registerContentObserver(
                Settings.System.getUriFor(Preferences.DISPLAY_ORDER), false, this);
    }
    
}
