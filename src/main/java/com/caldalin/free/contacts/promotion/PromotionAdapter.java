/*
 * Binds PromotionItem objects to rows inflated from promotion_item. A PromotionViewHolder is
 * stored as each new row's tag, so a recycled row is refilled without looking its child views up
 * again.
 */
package com.caldalin.free.contacts.promotion;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalin.free.contacts.R;

import java.util.List;

final class PromotionAdapter extends BaseAdapter {

	final PromotionActivity activity;
	/**
	 * This is the same List instance the activity built, and it holds PromotionItem objects.
	 * getItem casts each entry to that type.
	 */
	List items;

	public PromotionAdapter(PromotionActivity activity, List items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every row reports id 0. The click listener finds items by position, so the id is never read.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PromotionViewHolder holder = null;
		View view = convertView;
		// A null convertView means the list has no recycled row to offer, so a new row is inflated
		// and its holder is attached.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.promotion_item, null);
			holder = new PromotionViewHolder(activity);
			holder.icon = (ImageView) view.findViewById(R.id.promotion_icon);
			holder.title = (TextView) view.findViewById(R.id.promotion_title);
			view.setTag(holder);
		} else {
			holder = (PromotionViewHolder) view.getTag();
		}

		PromotionItem item = (PromotionItem) getItem(position);

		// A null name or icon leaves the view as it was, which on a recycled row means the
		// previous item's text or image stays.
		if (item.getName() != null) {
			holder.title.setText(item.getName());
		}
		if (item.getIcon() != null) {
			// The icon must be a BitmapDrawable, or this cast throws ClassCastException.
			holder.icon.setImageBitmap(((BitmapDrawable) item.getIcon()).getBitmap());
		}

		return view;
	}
}
