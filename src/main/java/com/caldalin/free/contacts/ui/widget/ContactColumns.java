/*
 * Keeps one column name, data15, in a shared array constant.
 */
package com.caldalin.free.contacts.ui.widget;

interface ContactColumns {
	String columns[] = {
		"data15"
	};
}
