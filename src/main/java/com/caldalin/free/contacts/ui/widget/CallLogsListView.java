package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The calls of one phone number from the call log, newest first, each with its type, date and
 * duration.
 */
public class CallLogsListView extends ListView {

	static final String[] CALL_LOG_PROJECTION = {
			CallLog.Calls._ID,
			CallLog.Calls.TYPE,
			CallLog.Calls.DATE,
			CallLog.Calls.DURATION };

	private CallLogsAdapter adapter;

	public CallLogsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Lists the calls of the number; in mode 1, the missed-calls list, only its missed calls.
	 * position is the caller's row of the number and does not change what is listed.
	 */
	public void loadCallLogs(String number, int position, int mode) {
		String where = CallLog.Calls.NUMBER + "=?";
		String[] args = { number };
		if (mode == 1) {
			where += " AND " + CallLog.Calls.TYPE + "=?";
			args = new String[] { number, String.valueOf(CallLog.Calls.MISSED_TYPE) };
		}
		Cursor cursor = getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
				CALL_LOG_PROJECTION, where, args,
				CallLog.Calls.DEFAULT_SORT_ORDER);
		if (adapter == null) {
			adapter = new CallLogsAdapter(getContext(), cursor);
			setAdapter(adapter);
		} else {
			adapter.changeCursor(cursor);
		}
	}

	/**
	 * Closes the cursor of the last load.
	 */
	public void close() {
		if (adapter != null) {
			adapter.changeCursor(null);
		}
	}
}
