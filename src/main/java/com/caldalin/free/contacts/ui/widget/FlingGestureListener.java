package com.caldalin.free.contacts.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Lets a quick rightward fling remove the dragged row. The velocity must exceed 1000 and the fling
 * must end past two thirds of the floating window's width. Then the drag stops, the start row is
 * removed and the rows are rebuilt.
 */
class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final DragSortListView listView;

	FlingGestureListener(DragSortListView dragSortListView) {
		listView = dragSortListView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (listView.floatView != null) {
			if (velocityX > 1000) {
				Rect r = listView.mTempRect;
				listView.floatView.getDrawingRect(r);
				if (e2.getX() > r.right * 2 / 3) {
					listView.stopDrag();
					listView.removeListener.remove(listView.startPosition);
					listView.restoreItems(true);
				}
			}
			// Every fling during a drag is consumed, even one that removes nothing.
			return true;
		} else {
			return false;
		}
	}
}
