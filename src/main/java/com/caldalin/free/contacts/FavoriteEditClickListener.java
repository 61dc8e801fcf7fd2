/*
 * Click listener that forwards a click on its view to the owning favorite row's onEditClick.
 */
package com.caldalin.free.contacts;

import android.view.View;

class FavoriteEditClickListener implements View.OnClickListener {
    final FavoriteListItemView itemView;

    FavoriteEditClickListener(FavoriteListItemView itemView) {
        this.itemView = itemView;
    }

    public void onClick(View view) {
        itemView.onEditClick();
    }
}
