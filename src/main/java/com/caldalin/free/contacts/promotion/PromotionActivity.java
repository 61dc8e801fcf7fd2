/*
 * Shows a list of other apps that the user can open in an app store. PromotionHelper builds the
 * items, PromotionAdapter turns them into rows, and PromotionItemClickListener opens the tapped
 * item's URL. An EasyFreeView sits over the list. The menu key shows or hides it, and both the
 * back key and onPause hide it first.
 */
package com.caldalin.free.contacts.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.caldalin.free.contacts.ApplicationBar;
import com.caldalin.free.contacts.EasyFreeView;
import com.caldalin.free.contacts.R;
import com.umeng.b.i;

import java.util.List;

public class PromotionActivity extends Activity {

	ListView listView;
	List promotionItems;
	PromotionAdapter adapter;
	private ApplicationBar appBar;
	private EasyFreeView promotionView;

	@Override
	public void onBackPressed() {
		// While the overlay is visible, back only hides it and the activity stays open. A second
		// press then leaves normally.
		if (promotionView.getVisibility() == View.VISIBLE) {
			promotionView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.umeng.a.d.S(this);
		com.umeng.a.d.u(false);
		com.umeng.a.d.a(null);
		// Window features must be requested before setContentView, or the framework throws an
		// exception.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.promotion_main);
		appBar = (ApplicationBar) findViewById(R.id.application_bar);
		appBar.setBarStyle(4);
		promotionView = (EasyFreeView) findViewById(R.id.ifree);
		listView = (ListView) findViewById(R.id.listview);
		// The list is built once per onCreate, and its drawables are loaded fresh from resources
		// on each build.
		promotionItems = PromotionHelper.buildPromotionList(this);
		adapter = new PromotionAdapter(this, promotionItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PromotionItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// Menu is consumed here, so it never reaches the default key handling.
			promotionView.toggle();
			result = true;
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause(); // Always call the superclass method first

		i.ai(this);

		// The overlay is hidden on every pause, so it is never showing when the activity comes
		// back.
		if (promotionView.getVisibility() == View.VISIBLE) {
			promotionView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		i.aj(this);
	}

}
