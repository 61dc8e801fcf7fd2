/*
 * A two-button dialog shown at the bottom of the screen. Callers give the title and button texts
 * as string resource ids, either before the dialog is created (the resolved strings are stored and
 * applied in onCreate) or after it (the views are updated directly as well). The positive button
 * dismisses the dialog and then calls the listener. The negative button cancels it.
 */
package com.caldalin.free.contacts.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.caldalin.free.contacts.R;

/**
 * Dialog with a positive and a negative button, shown at the bottom of the
 * screen.
 * 
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	/**
	 * These hold the resolved strings for onCreate to apply. Any text whose setter was never
	 * called stays null, and that view then shows no text.
	 */
	private String positiveText;
	private String negativeText;
	private String titleText;
	private TextView titleView;
	private Button positiveButton;
	private Button negativeButton;
	private DialogInterface.OnClickListener positiveListener;
	private Context mContext;
	private View contentView;

	public ConfirmDialog(Context context) {
		super(context);
		mContext = context;
	}

	public void setPositiveListener(DialogInterface.OnClickListener listener) {
		positiveListener = listener;
	}

	/**
	 * This works at any time. The button is updated only once onCreate has created it, but the
	 * string is always stored, so a later onCreate still uses the newest value.
	 */
	public void setPositiveText(int positiveText) {
		if (positiveButton != null) {
			positiveButton.setText(positiveText);
		}
		this.positiveText = mContext.getResources().getString(positiveText);
	}

	public void setTitleText(int titleText) {
		if (titleView != null) {
			titleView.setText(titleText);
		}
		this.titleText = mContext.getResources().getString(titleText);
	}

	public void setNegativeText(int negativeText) {
		if (negativeButton != null) {
			negativeButton.setText(negativeText);
		}
		this.negativeText = mContext.getResources().getString(negativeText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.positive: {
				// The dialog is dismissed before the listener runs. The listener receives this
				// dialog and BUTTON_POSITIVE.
				dismiss();
				if (positiveListener != null) {
					positiveListener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
			}
				break;
			case R.id.negative: {
				// cancel rather than dismiss, so any cancel listener set on the Dialog fires. No
				// separate negative callback exists.
				cancel();
			}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be removed before setContentView adds the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = LayoutInflater.from(mContext).inflate(R.layout.contacts_confirm_dialog, null, false);
		setContentView(contentView);
		positiveButton = (Button) findViewById(R.id.positive);
		negativeButton = (Button) findViewById(R.id.negative);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(titleText);
		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		// Back and outside touches cannot close the dialog, so only the two buttons end it.
		setCancelable(false);
	}

	@Override
	public void onStart() {
		// The window is given the tray_bg background, pinned to the bottom and stretched across
		// the full width with no margins. It opens and closes with the platform's input method
		// animation.
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.tray_bg);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		lp.horizontalMargin = 0;
		lp.verticalMargin = 0;
		lp.verticalWeight = 1.0f;
		lp.horizontalWeight = 1.0f;
		lp.windowAnimations = android.R.style.Animation_InputMethod;
	}
}
