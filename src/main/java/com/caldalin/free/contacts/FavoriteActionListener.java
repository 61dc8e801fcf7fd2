/*
 * Callback invoked with a favorites row view and its list position.
 */
package com.caldalin.free.contacts;

import android.view.View;

public interface FavoriteActionListener {
    public void onFavoriteAction(View view, int position);
}
