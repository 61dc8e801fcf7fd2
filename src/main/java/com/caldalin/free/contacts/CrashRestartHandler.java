/*
 * Restarts through an alarm because the process is killed at the end of uncaughtException;
 * AlarmManager keeps the PendingIntent after the process dies.
 */
package com.caldalin.free.contacts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Thread.UncaughtExceptionHandler that schedules a restart of Dialtacts one
 * second after a crash and then kills the process.
 */
class CrashRestartHandler implements Thread.UncaughtExceptionHandler {
    final DialtactsActivity activity;

    CrashRestartHandler(DialtactsActivity activity) {
        this.activity = activity;
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent();
        intent.setClassName("com.caldalin.free.contacts", "com.caldalin.free.contacts.DialtactsActivity");
        // FLAG_CANCEL_CURRENT cancels any earlier restart intent with request code 0, so only the
        // newest one can fire.
        PendingIntent pIntent = PendingIntent.getActivity(activity.getApplicationContext(),
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Only Exceptions print a stack trace; an Error still triggers the restart without one.
        if (ex instanceof Exception) {
            ((Exception) ex).printStackTrace();
        }
        AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
