/*
 * Builds the home screen's four tabs: favorites, recent calls and contacts each run an activity,
 * while the keypad tab shows the dialer view from this screen's own layout.
 */
package com.caldalin.free.contacts;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Contacts;
import android.widget.TabHost;

/**
 * The app's start: a tab for each of the phone's screens. A crash on the main thread schedules a
 * restart of this activity one second later.
 */
public class DialtactsActivity extends TabActivity {
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Set before the layout and tabs are built, so a crash while building them also reaches
        // the handler.
        Thread.currentThread().setUncaughtExceptionHandler(new CrashRestartHandler(this));
        setContentView(R.layout.dialtacts_activity);
        TabHost tabHost = getTabHost();
        // Favorites and contacts both run ContactsListActivity; only the favorites intent carries
        // the starred-list action.
        tabHost.addTab(tabHost.newTabSpec("favorites").setIndicator(getString(R.string.favorites))
                .setContent(new Intent(Contacts.Intents.UI.LIST_STARRED_ACTION)
                        .setClass(this, ContactsListActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("recents").setIndicator(getString(R.string.recents))
                .setContent(new Intent(this, RecentCallsListActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("contacts").setIndicator(getString(R.string.contacts))
                .setContent(new Intent(this, ContactsListActivity.class)));
        // The keypad is a view, not an activity, so it can only be found after setContentView.
        TwelveKeyDialer dialer = (TwelveKeyDialer) findViewById(R.id.dialer);
        dialer.onShown();
        tabHost.addTab(tabHost.newTabSpec("keypad").setIndicator(getString(R.string.showDialer))
                .setContent(R.id.dialer));
        // Recent calls opens first, although it is the second tab.
        tabHost.setCurrentTabByTag("recents");
    }
}
