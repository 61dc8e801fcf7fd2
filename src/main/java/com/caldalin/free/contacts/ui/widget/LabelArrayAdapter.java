/*
 * Adapter for the field-type chooser. Each row is a plain text item showing the type's label
 * resource.
 */
package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldalin.free.contacts.R;
import com.caldalin.free.contacts.model.ContactFieldType;

import java.util.List;

class LabelArrayAdapter extends ArrayAdapter {
	final GenericEditorView editor;
	final LayoutInflater inflater;
	final Context context;

	/**
	 * Row text colors come from dialogContext, not from the context given to ArrayAdapter. Every item
	 * must be a ContactFieldType.
	 */
	LabelArrayAdapter(GenericEditorView editor, Context context, int resource, List objects, LayoutInflater inflater, Context dialogContext) {
		// The view inflater and dialogContext are kept for getView.
		super(context, resource, objects);
		this.editor = editor;
		this.inflater = inflater;
		this.context = dialogContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null)
			view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		ContactFieldType type = (ContactFieldType) getItem(position);
		TextView textView = (TextView) view;
		textView.setText(type.labelRes);
		// The colour list is taken from the dialog context, so the text matches that dialog's
		// theme.
		textView.setTextColor(context.getResources().getColorStateList(R.color.selectable_foreground_text));
		return textView;
	}
}
