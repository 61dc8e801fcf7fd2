/*
 * Does the same as opening a contact from its tag position. Any exception on the way is turned
 * into a long photoinvalid toast: a missing or non-Integer tag, a failed URI lookup, or no
 * activity to take the intent.
 */
package com.caldalin.free.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class OpenFavoriteClickListener implements View.OnClickListener {
    final ListScreenHolder holder;
    OpenFavoriteClickListener(ListScreenHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        try {
        	int position = ((Integer) v.getTag()).intValue();
        	Uri uri = holder.listActivity.getContactUri(position);
        	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        	intent.putExtra("from", "favorite");
        	holder.listActivity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            Toast.makeText(holder.listActivity, holder.listActivity.getResources().getString(R.string.photoinvalid), Toast.LENGTH_LONG).show();
        }
    }
}
