/*
 * List adapter that shows each item, an Integer string resource id, as the text of a one-line
 * system list row.
 */
package com.caldalin.free.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class TextItemAdapter extends ArrayAdapter {
    final LayoutInflater inflater;

    final ContactsListActivity activity;

    TextItemAdapter(ContactsListActivity activity, Context context, int textViewResourceId, LayoutInflater inflater) {
        super(context, textViewResourceId);
        this.activity = activity;
        this.inflater = inflater;
    }

    int EZ_STYLE_TYPE_IPHONE = 0;

    int mEzStyleType = EZ_STYLE_TYPE_IPHONE;

    /**
     * A recycled convertView is reused as is. The root of android.R.layout.simple_list_item_1 is a
     * TextView, which is why the row itself is cast to TextView; each item must be an Integer or
     * the cast fails.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View itemView;
        if (convertView != null) {
            itemView = convertView;
        } else {
            itemView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        int resId = ((Integer) getItem(position)).intValue();
        ((TextView) itemView).setText(resId);
        return itemView;
    }
}
