/*
 * Groups a list holder with four character buffers that are allocated once, when an instance is
 * constructed.
 */
package com.caldalin.free.contacts;

import android.database.CharArrayBuffer;

final class CallLogBuffers {
	public ListScreenHolder adapter;
	public CharArrayBuffer nameBuffer;
	public CharArrayBuffer numberBuffer;
	public CharArrayBuffer labelBuffer;
	public CharArrayBuffer dateBuffer;

	public CallLogBuffers() {
		// Each buffer starts with a 128-char array.
		nameBuffer = new CharArrayBuffer(128);
		numberBuffer = new CharArrayBuffer(128);
		labelBuffer = new CharArrayBuffer(128);
		dateBuffer = new CharArrayBuffer(128);
	}
}
