/*
 * Handles a choice in the field-type list. A type with a custom column is kept as defaultLabel,
 * and the text dialog opens to finish it. Any other type is applied at once: its raw value is
 * written under the type column, the label is refreshed and the field takes focus.
 */
package com.caldalin.free.contacts.ui.widget;

import android.content.DialogInterface;

import com.caldalin.free.contacts.model.ContactFieldType;

import java.util.List;

class EditorTypeClickListener implements DialogInterface.OnClickListener {
	final GenericEditorView editor;
	final List options;

	EditorTypeClickListener(GenericEditorView editor, List options) {
		this.editor = editor;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
		ContactFieldType type = (ContactFieldType) options.get(index);
		if (type.customColumn != null) {
			editor.defaultLabel = type;
			editor.createEditDialog().show();
		} else {
			editor.kindLabel = type;
			editor.dataValues.put(editor.dataKind.typeColumn, editor.kindLabel.rawValue);
			editor.updateLabel();
			if (!editor.fieldContainer.hasFocus())
				editor.fieldContainer.requestFocus();
		}
	}
}
