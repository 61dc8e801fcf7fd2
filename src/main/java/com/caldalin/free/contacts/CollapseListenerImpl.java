package com.caldalin.free.contacts;

import android.view.View;
import android.widget.ListView;

class CollapseListenerImpl implements CollapseListener {
    final ListScreenHolder holder;
    CollapseListenerImpl(ListScreenHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onCollapse(View v, int mode) {
        // Only mode 2 collapses other rows. Each other visible FavoriteListItemView is set to
        // mode 1, and the row that reported the change is skipped.
        if (mode == 0 || mode == 1) {
            return;
        } else {
            ListView l = holder.listActivity.getListView();
            for (int i = 0; i < l.getChildCount(); i++) {
                View child = l.getChildAt(i);
                if (child instanceof FavoriteListItemView) {
                    if (child == v) {
                        continue;
                    }
                    ((FavoriteListItemView) child).setMode(1, true);
                }
            }
        }
    }
 
}
