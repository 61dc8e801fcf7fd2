/*
 * Sends every finished change of one field's value to the editor under its key, then marks
 * isLoading. isLoading is cleared when an edit starts from null or empty text.
 */
package com.caldalin.free.contacts.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

class ValueTextWatcher implements TextWatcher {
	final GenericEditorView editor;
	final String fieldKey;

	ValueTextWatcher(GenericEditorView genericEditorView, String key) {
		this.editor = genericEditorView;
		this.fieldKey = key;
	}

	@Override
	public void afterTextChanged(Editable s) {
		editor.onFieldChanged(fieldKey, s.toString());
		editor.isLoading = true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if(s == null || "".equals(s.toString())){
			editor.isLoading = false;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
