package com.caldalin.free.contacts.ui;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Rows of the scrolling ChoiceDialog, bound from the item maps by key into the row's views. A tap
 * on a row reaches the dialog through the list's item click.
 */
class ChoiceListAdapter extends SimpleAdapter {
    final ChoiceDialog dialog;

    ChoiceListAdapter(ChoiceDialog dialog, Context context, List<? extends Map<String, ?>> items,
                      int resource, String[] from, int[] to) {
        super(context, items, resource, from, to);
        this.dialog = dialog;
    }
}
