/*
 * Maps a touch position on the index image to one of the 28 entries in INDEX_LETTERS by splitting
 * the drawable's height into 28 equal rows. onFinishInflate records the drawable's size, and
 * setExtraTop picks the top offset and may shrink the height. letterAt returns "" for touches
 * outside the rows.
 */
package com.caldalin.free.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Image of the index letters beside a list; maps a touch position to the
 * letter at that position.
 */
public class ContactsImageIndex extends ImageView {
	private float itemHeight;

	private float itemWidth;

	private boolean extraTop;

	private String otherLabel;

	private char[] sectionChars;

	private int viewWidth;

	private int viewHeight;

	public static final String[] INDEX_LETTERS = new String[] { "$", "#", "A",
			"B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public ContactsImageIndex(Context context) {
		super(context);
		otherLabel = context
				.getString(R.string.quickcontact_missing_letter_label);
	}

	public ContactsImageIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		otherLabel = context
				.getString(R.string.quickcontact_missing_letter_label);
	}

	public ContactsImageIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		otherLabel = context
				.getString(R.string.quickcontact_missing_letter_label);
	}

	/**
	 * Worked example: with viewHeight 560 each row is 20 pixels; with extraTop false, y = 56 gives
	 * (56 - 12) / 20 = 2.2, which truncates to 2, so the result is "A".
	 */
	public String letterAt(float x, float y) {
		itemWidth = viewWidth;
		// one row for each of the 28 index letters
		itemHeight = viewHeight / 28.0f;

		int item;
		if (extraTop) {
			// The int cast truncates toward zero, so a touch up to one row above the offset still
			// maps to row 0; only values of -1 or lower are rejected below.
			item = (int) ((y - 16.0f) / itemHeight);
		} else {
			item = (int) ((y - 12.0f) / itemHeight);
		}

		// Touches below the last row give 28 or more and also return an empty string.
		if (item < 0 || item >= INDEX_LETTERS.length) {
			return "";
		} else {
			return INDEX_LETTERS[item];
		}
	}

	/**
	 * Must be called after onFinishInflate, which resets viewHeight; each call with false
	 * subtracts another 12, so repeated calls keep shrinking the rows.
	 */
	public void setExtraTop(boolean extraTop) {
		this.extraTop = extraTop;
		if (!this.extraTop) {
			// height decrease 12
			viewHeight -= 12;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Remember the intrinsic size of the drawable.
		viewWidth = getDrawable().getIntrinsicWidth();
		// Needs a drawable already set from the layout when inflation finishes; the 8 pixels
		// removed from the height are left out of the row split.
		viewHeight = getDrawable().getIntrinsicHeight() - 8;
		sectionChars = otherLabel.toCharArray();
	}

	@Override
	public void setPressed(boolean pressed) {
		// A press is ignored while the parent is pressed, so pressing the surrounding view does
		// not highlight this image; releases always pass through.
		if (!pressed || !((View) getParent()).isPressed()) {
			super.setPressed(pressed);
		}
	}

}
