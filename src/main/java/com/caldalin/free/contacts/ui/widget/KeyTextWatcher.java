/*
 * Sends each finished edit of one field to the editor under the field's key, then sets isLoading.
 * Before an edit, text that was null or empty clears isLoading first.
 */
package com.caldalin.free.contacts.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

class KeyTextWatcher implements TextWatcher {
	final GenericEditorView editor;
	final String fieldKey;

	KeyTextWatcher(GenericEditorView genericEditorView, String key){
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
