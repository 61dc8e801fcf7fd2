package com.caldalin.free.contacts;

import android.view.View;
import android.widget.ListView;

class EditFavoritesClickListener implements View.OnClickListener {
    final ContactsListActivity activity;

    EditFavoritesClickListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Edit (bar style 0) puts the visible rows in edit mode and Done (style 1) takes them out;
        // rows bound later read the mode from the bar's style.
        boolean editing = activity.headerBar.getBarStyle() != 1;
        activity.headerBar.setBarStyle(editing ? 1 : 0);
        ListView list = activity.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof FavoriteListItemView) {
                ((FavoriteListItemView) child).setEditMode(editing);
            }
        }
    }
}
