/*
 * Binds each call-log row from cursor columns by position: column 1 is the call type, column 2 the
 * date in milliseconds, and column 3 the duration in seconds, shown as elapsed time.
 */
package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.caldalin.free.contacts.R;

/**
 * Rows of CallLogsListView over its CALL_LOG_PROJECTION cursor.
 */
class CallLogsAdapter extends ResourceCursorAdapter {

	CallLogsAdapter(Context context, Cursor cursor) {
		// Flag 0 means the adapter neither registers a content observer nor requeries on its own.
		super(context, R.layout.call_log_item, cursor, 0);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int typeText;
		// Any type other than incoming or outgoing is labelled missed.
		switch (cursor.getInt(1)) {
		case CallLog.Calls.INCOMING_TYPE:
			typeText = R.string.type_incoming;
			break;
		case CallLog.Calls.OUTGOING_TYPE:
			typeText = R.string.type_outgoing;
			break;
		default:
			typeText = R.string.type_missed;
		}
		((TextView) view.findViewById(R.id.call_type)).setText(typeText);
		((TextView) view.findViewById(R.id.call_date)).setText(DateUtils.formatDateTime(
				context, cursor.getLong(2), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
		((TextView) view.findViewById(R.id.call_duration)).setText(DateUtils
				.formatElapsedTime(cursor.getLong(3)));
	}
}
