/*
 * Supplies a fixed list of three contact actions (ringtone, ignore calls, join). Each row is built
 * once in the constructor from a label string, an icon bitmap and a code of 101, 102 or 103.
 * getView fills inflated or recycled rows from that array.
 */
package com.caldalin.free.contacts;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class ContactActionsAdapter extends BaseAdapter {

	private ActionItem[] items;

	private LayoutInflater mInflater;

	public ContactActionsAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		// The array size and getCount both hard-code 3, so adding an action means changing both.
		items = new ActionItem[3];
		// Icons are decoded once here, so getView reuses the same bitmaps instead of decoding on
		// every row bind.
		items[0] = new ActionItem(context
				.getString(R.string.ringtoneContactDetailLabel),
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.ic_action_ringtone_unselect),
				101);
		items[1] = new ActionItem(context
				.getString(R.string.ignoreCallsContactDetailLabel),
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.ic_action_ignorc_unselect),
				102);
		items[2] = new ActionItem(context
				.getString(R.string.joinContactLabel),
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.ic_action_join_unselect),
				103);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The item id is the row position, not the 101–103 code stored in the ActionItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both the title and the icon are overwritten below, so
		// no stale content remains.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.view_contact_action_item, null);
		}
		((TextView) convertView.findViewById(R.id.action_title)).setText(items[position]
				.text);
		((ImageView) convertView.findViewById(R.id.action_icon)).setImageBitmap(items[position]
				.icon);
		return convertView;
	}

}
