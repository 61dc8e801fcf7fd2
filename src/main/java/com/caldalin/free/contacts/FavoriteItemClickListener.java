/*
 * Reports a click to the favorite row's action listener, passing the row itself and its stored
 * mPos rather than the clicked view; does nothing when no listener is set.
 */
package com.caldalin.free.contacts;

import android.view.View;

class FavoriteItemClickListener implements View.OnClickListener {
    final FavoriteListItemView itemView;

    FavoriteItemClickListener(FavoriteListItemView itemView) {
        this.itemView = itemView;
    }

    public void onClick(View v) {
        FavoriteActionListener actionListener = itemView.actionListener;
        if (actionListener != null) {
            actionListener.onFavoriteAction(itemView, itemView.mPos);
        }
    }
}
