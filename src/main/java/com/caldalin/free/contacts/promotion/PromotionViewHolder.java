/*
 * Holds a row's icon and title views so that PromotionAdapter can refill a recycled row directly.
 */
package com.caldalin.free.contacts.promotion;

import android.widget.ImageView;
import android.widget.TextView;

final class PromotionViewHolder {
	ImageView icon;
	TextView title;
	final PromotionActivity activity;

	PromotionViewHolder(PromotionActivity activity) {
		super();
		this.activity = activity;
	}
}
