package com.caldalin.free.contacts.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.caldalin.free.contacts.R;

/**
 * Contact sorting and display options helper.
 * 
 * Reads the options from the system settings, caches them and writes
 * them back when they are changed.
 */

public final class ContactsSortSettings {
    /**
     * -1 means not read yet. The getters load the value from system settings, and SettingsObserver
     * sets both back to -1.
     */
    int sortOrder = -1;
    int displayOrder = -1;
    private SettingsObserver observer;
    ContentResolver mContentResolver;
    private Context mContext;
    /**
     * The observer is registered here, so every instance watches both settings from construction
     * on.
     */
    public ContactsSortSettings(Context context){
    	mContext = context;
    	mContentResolver = mContext.getContentResolver();
    	observer = new SettingsObserver(this);
    	observer.register();
    }

    /**
     * Stops watching the settings; the owner calls it when it is destroyed.
     */
    public void release() {
        mContentResolver.unregisterContentObserver(observer);
    }
  

    private int defaultSortOrder() {
        return  mContext.getResources().getBoolean(
                R.bool.config_default_sort_order_primary) ? Preferences.SORT_ORDER_PRIMARY
                        : Preferences.SORT_ORDER_ALTERNATIVE;
    }

    private int defaultDisplayOrder() {
        return  mContext.getResources().getBoolean(
                R.bool.config_default_display_order_primary)
                        ? Preferences.DISPLAY_ORDER_PRIMARY
                        : Preferences.DISPLAY_ORDER_ALTERNATIVE;
    }

	/**
	 * The value is cached before it is written. The write then fires the observer, which resets
	 * the cache to -1 and forces one reread.
	 */
	public void setSortOrder(int sortOrder) {
    	this.sortOrder = sortOrder;
        Settings.System.putInt(mContext.getContentResolver(), Preferences.SORT_ORDER, sortOrder);
    }

    public void setDisplayOrder(int displayOrder) {
    	this.displayOrder = displayOrder;
        Settings.System.putInt(mContext.getContentResolver(), Preferences.DISPLAY_ORDER, displayOrder);
    }

    /**
     * Checks if sorting options are supported.
     * 
     * @return true if sort order is supported
     */
    public boolean supportsSortOrder() {
        return  mContext.getResources().getBoolean(R.bool.config_support_sort_order);
    }

    /**
     * Get the sort order from an internal field or from system settings.
     * 
     * @return sort order
     */
	public int getSortOrder() {
        // When sorting is unsupported, the config default is returned and both the cache and the
        // system setting are ignored.
        if (!supportsSortOrder()) {
            return defaultSortOrder();
        }
        if (sortOrder == -1) {
            try {
                sortOrder = Settings.System.getInt(
                        mContext.getContentResolver(),
                        Preferences.SORT_ORDER);
            } catch (Settings.SettingNotFoundException snfe) {
            	// A missing setting falls back to the default and caches it, so the lookup is not
            	// repeated until the observer resets it.
            	sortOrder = defaultSortOrder();
            }
        }
        return sortOrder;
    }

    /**
     * Check if display options are supported.
     * 
     * @return true if display options are supported
     */
    public boolean supportsDisplayOrder() {
        return  mContext.getResources().getBoolean(R.bool.config_support_display_order);
    }

    /**
     * Get the display order (last name first or first name first)
     * from an internal field or from system settings.
     * 
     * @return display order
     */
	public int getDisplayOrder() {
        if (!supportsDisplayOrder()) {
            return defaultDisplayOrder();
        }
        if (displayOrder == -1) {
            try {
                displayOrder = Settings.System.getInt(
                        mContext.getContentResolver(),
                        Preferences.DISPLAY_ORDER);
            } catch (Settings.SettingNotFoundException snfe) {
            	displayOrder = defaultDisplayOrder();
            }
        }
        return displayOrder;
    }

   
}
