/*
 * Keeps the list's drag mode in step with row modes: a row entering mode 2 puts the
 * DragSortListView in mode 1, and any other change puts it in mode 0. When a row enters mode 2,
 * every other visible FavoriteListItemView is set to mode 1.
 */
package com.caldalin.free.contacts;

import android.view.View;
import android.widget.ListView;

import com.caldalin.free.contacts.ui.widget.DragSortListView;

class ModeChangeListenerImpl implements ModeChangeListener {
	final ListScreenHolder holder;

	ModeChangeListenerImpl(ListScreenHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onModeChanged(View v, int mode) {
		// The cast requires the activity's list view to be a DragSortListView.
		if (mode == 2)
			((DragSortListView) holder.listActivity.getListView())
					.setMode(1);
		else
			((DragSortListView) holder.listActivity.getListView())
					.setMode(0);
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
