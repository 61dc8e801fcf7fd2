package com.caldalin.free.contacts;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

final class CallLogQueryHandler extends AsyncQueryHandler
{
	/**
	 * Held weakly so a pending query does not keep the activity alive.
	 */
	private final WeakReference activityRef;
	
	public CallLogQueryHandler(Context context)
	{
		super(context.getContentResolver());
		// Construction throws unless the context is a RecentCallsListActivity.
		activityRef = new WeakReference((RecentCallsListActivity)context);
	}
	
	@Override
	protected Handler createHandler(Looper looper)
	{
		return new CallLogHandler(this, looper);
	}
	
	/**
	 * The platform's worker, which CallLogHandler passes each request through to.
	 */
	Handler createWorkerHandler(Looper looper)
	{
		return super.createHandler(looper);
	}
	
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor)
	{
		RecentCallsListActivity activity = (RecentCallsListActivity)activityRef.get();
		// The activity may be gone or closing; the cursor is not needed then
		if(activity == null || activity.isFinishing())
		{
			cursor.close();
			return;
		}
		RecentCallsAdapter adapter = activity.adapter;
		// Loading ends before the cursor swap; with zero rows, the list's empty view replaces the
		// list.
		adapter.setLoading(false);
		adapter.changeCursor(cursor);
	}
}
