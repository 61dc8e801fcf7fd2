/*
 * Hides the empty and loading views, shows the dialer view and calls onShown after it becomes
 * visible. If there is a header, it is hidden and the list is asked to lay out again.
 */
package com.caldalin.free.contacts;

import android.view.View;

class ShowListClickListener implements View.OnClickListener {
	final ListScreenHolder holder;

	ShowListClickListener(ListScreenHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.listActivity.emptyView.setVisibility(View.GONE);
		holder.listActivity.loadingView.setVisibility(View.GONE);
		holder.listActivity.dialerView.setVisibility(View.VISIBLE);
		holder.listActivity.dialerView.onShown();
		if (holder.listActivity.headerView != null) {
			holder.listActivity.headerView.setVisibility(View.GONE);
			holder.listActivity.getListView().requestLayout();
		}
	}

}
