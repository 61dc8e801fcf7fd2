/*
 * Selects a button from the owner's list when a finger goes down on it and remembers that choice.
 * selectButton puts back the old button's background from the Drawable in its tag, gives the new
 * button the background resource at its index in owner.selectedBackgrounds, then saves that index
 * to shared preferences.
 */
package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class ApplicationBarTouchListener implements View.OnTouchListener {
	final ApplicationBarCenterButton owner;

	ApplicationBarTouchListener(ApplicationBarCenterButton applicationBarCenterButton) {
		owner = applicationBarCenterButton;
	}
	
	private void saveSelectedIndex() {
		if ( owner.preferences == null ) {
			// The preferences are opened on the first save and kept on the owner for later saves.
			owner.preferences = owner.context.getSharedPreferences("applicationbarcenterbtn", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = owner.preferences.edit();
		// A button missing from owner.buttons stores -1.
		edit.putInt("listindex", owner.buttons.indexOf(owner.selectedButton));
		edit.commit();
	}

	public void selectButton(Button button) {			
		owner.selectedButton.setBackgroundDrawable((Drawable)owner.selectedButton.getTag());
		button.setBackgroundResource((Integer)owner.selectedBackgrounds.get(owner.buttons.indexOf(button)));
		owner.selectedButton = button;
		saveSelectedIndex();
	}

	@Override
	public boolean onTouch(View button, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (button != owner.selectedButton)
				selectButton((Button) button);
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
}
