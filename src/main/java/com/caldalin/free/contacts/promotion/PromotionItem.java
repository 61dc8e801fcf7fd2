package com.caldalin.free.contacts.promotion;

import android.graphics.drawable.Drawable;

/**
 * One promoted app: its name, its market link and its icon.
 */
class PromotionItem {
	private final String name;
	private final String url;
	private Drawable icon;

	PromotionItem(String name, String url) {
		this.name = name;
		this.url = url;
	}

	void setIcon(Drawable icon) {
		this.icon = icon;
	}

	String getName() {
		return name;
	}

	Drawable getIcon() {
		return icon;
	}

	String getUrl() {
		return url;
	}
}
