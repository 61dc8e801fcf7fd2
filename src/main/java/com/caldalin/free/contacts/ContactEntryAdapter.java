/*
 * Binds the viewed contact's ContactEntry list to reused row views. Each row's message button
 * carries its entry as tag and shares one click listener, which reads that tag to know which
 * number to message.
 */
package com.caldalin.free.contacts;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the viewed contact's data: each ContactEntry's label and value, and for a phone number
 * the message button.
 */
class ContactEntryAdapter extends BaseAdapter {

	/**
	 * Holds ContactEntry objects, kept by reference, so the count and the rows follow the list's
	 * current contents.
	 */
	private ArrayList entries;

	private LayoutInflater mInflater;

	private View.OnClickListener messageListener;

	ContactEntryAdapter(Context context, ArrayList entries, View.OnClickListener messageListener) {
		mInflater = LayoutInflater.from(context);
		this.entries = entries;
		this.messageListener = messageListener;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position; rows have no stable id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old texts, tag and button visibility, so every one of them is
		// set again below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_contact_data_item, parent, false);
		}
		ContactEntry entry = (ContactEntry) entries.get(position);
		((TextView) convertView.findViewById(R.id.data_label)).setText(entry.numberLabel);
		((TextView) convertView.findViewById(R.id.data_value)).setText(entry.number);
		// The button's tag is the row's entry, which the message listener reads.
		View messageButton = convertView.findViewById(R.id.send_sms);
		messageButton.setTag(entry);
		messageButton.setOnClickListener(messageListener);
		// Set both ways because a recycled row may have belonged to a phone entry, whose button
		// was visible.
		messageButton.setVisibility(Phone.CONTENT_ITEM_TYPE.equals(entry.mimetype) ? View.VISIBLE
				: View.GONE);
		return convertView;
	}
}
