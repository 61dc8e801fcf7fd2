/*
 * A ListView that ignores the size its parent offers. It always measures itself to the full
 * display width and to one fixed row height for each item plus one extra row.
 */
package com.caldalin.free.contacts.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.caldalin.free.contacts.R;

/**
 * 
 * android中固定高度和宽度的listview；<br>
 */
public class ContactCardListView extends ListView {
	private int screenWidth = 0, rowHeight = 0;

	public ContactCardListView(Context context) {

		this(context, null);

	}

	public ContactCardListView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);

	}

	public ContactCardListView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		// Every row is assumed to be exactly contact_item_height tall, because the measured height
		// is computed from this value and not from the children.
		rowHeight = getResources().getDimensionPixelSize(R.dimen.contact_item_height);
		// This is the width of the display, not of the parent. The list is as wide as the screen
		// even inside a narrower container.
		screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// super.onMeasure still runs before its result is replaced.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// For example, 3 items with a 48px row height give 48 × (3 + 1) = 192px. An empty list
		// still measures one row tall.
		this.setMeasuredDimension(screenWidth, rowHeight * (getCount() + 1));
	}

}
