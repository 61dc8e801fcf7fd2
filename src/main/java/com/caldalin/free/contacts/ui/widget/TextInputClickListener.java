package com.caldalin.free.contacts.ui.widget;

import android.content.DialogInterface;
import android.widget.EditText;

import com.caldalin.free.contacts.StringUtils;

/**
 * Confirms the custom-label dialog. Text that StringUtils.isGraphic accepts after trimming turns
 * the pending defaultLabel into kindLabel. It then writes the type value and the custom text,
 * refreshes the label and focuses the field. Other text leaves defaultLabel pending.
 */
class TextInputClickListener implements DialogInterface.OnClickListener {
	final GenericEditorView editor;
	final EditText input;

	TextInputClickListener(GenericEditorView editor, EditText input) {
		this.editor = editor;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		String text = input.getText().toString().trim();
		if(StringUtils.isGraphic(text)){
			editor.kindLabel = editor.defaultLabel;
			editor.defaultLabel = null;
			if (editor.kindLabel != null) {
				editor.dataValues.put(editor.dataKind.typeColumn, editor.kindLabel.rawValue);
				editor.dataValues.put(editor.kindLabel.customColumn, text);

				editor.updateLabel();
				if (!editor.fieldContainer.hasFocus())
					editor.fieldContainer.requestFocus();
			}
		}
	}
}
