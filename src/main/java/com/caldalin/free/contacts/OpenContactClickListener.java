/*
 * Opens the contact for a tapped view. It reads the list position stored as an Integer in the
 * view's tag and asks the list activity for that contact's URI. It then starts a view intent
 * marked "from" favorite, using request code 2.
 */
package com.caldalin.free.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenContactClickListener implements View.OnClickListener {
    final ListScreenHolder holder;
    OpenContactClickListener(ListScreenHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        Uri uri = holder.listActivity.getContactUri(position);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("from", "favorite");
        holder.listActivity.startActivityForResult(intent, 2);
    }
}
