/*
 * Inflates the easy_free layout into this LinearLayout once the view's own XML has been inflated,
 * and routes clicks on its buttons to one shared ClickListener that is given this view. It also
 * offers three actions: sending an email to the addresses in R.array.developer_email, sharing the
 * R.string.recommendation_str text, and opening a URL. toggle switches the whole panel between
 * shown and gone.
 */
package com.caldalin.free.contacts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class EasyFreeView extends LinearLayout{
	Button button1,button2,button3,button4,button5,button6;
	private View contentView;
	LayoutInflater mInflater;
	Context mContext;
	public EasyFreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	/**
	 * Builds a plain-text send intent whose recipients come from a string array, and wraps it in a
	 * chooser. If no activity can take the chooser, it shows a long toast and does not rethrow.
	 */
	void sendEmail(){
		Intent intent=new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, getResources().getStringArray(R.array.developer_email));
		intent.putExtra(android.content.Intent.EXTRA_CC, "");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		try {
			mContext.startActivity(Intent.createChooser(intent, getResources().getString(R.string.choose_email_client)));
			} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, R.string.sendemail_not_available, Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	/**
	 * The chooser title is the application's label, taken from the package manager, not a string
	 * resource.
	 */
	void shareApp(){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		String msg = getResources().getString(R.string.recommendation_str);
		sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        mContext.startActivity(Intent.createChooser(sendIntent, mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())));
	}
	/**
	 * Returns true once the view intent has been started. When no installed app handles the URL,
	 * it returns false after showing the browser_not_available toast.
	 */
	boolean openUrl(String url){
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
        try {
        	mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        	Toast.makeText(mContext, R.string.browser_not_available, Toast.LENGTH_LONG).show();
			e.printStackTrace();
			return false;
        }
        return true;
	}
	@Override
	protected void onFinishInflate(){
		 super.onFinishInflate();
		 mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // The layout is inflated without a parent, so its root's XML layout parameters are
		 // ignored; the explicit fill-width and wrap-height parameters passed to addView below
		 // take their place.
		 contentView =  mInflater.inflate(R.layout.easy_free, null);
		 
		 // One listener serves all six buttons. Each lookup is null-checked, so the layout may
		 // leave out any of them without a crash.
		 ClickListener listener = new ClickListener(this);
		 button1 = (Button)contentView.findViewById(R.id.button1);
		 if(button1!=null){
			 button1.setOnClickListener(listener);
		 }
		 button2 = (Button)contentView.findViewById(R.id.button2);
		 if(button2!=null){
			 button2.setOnClickListener(listener);
		 }
		 button3 = (Button)contentView.findViewById(R.id.button3);
		 if(button3!=null){
			 button3.setOnClickListener(listener);
		 }
		 button4 = (Button)contentView.findViewById(R.id.button4);
		 if(button4!=null){
			 button4.setOnClickListener(listener);
		 }
		 button5 = (Button)contentView.findViewById(R.id.button5);
		 if(button5!=null){
			 button5.setOnClickListener(listener);
		 }
		 button6 = (Button)contentView.findViewById(R.id.button6);
		 if(button6!=null){
			 button6.setOnClickListener(listener);
		 }
		 LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		 addView(contentView,p);
	}
	
	  /**
	   * Uses GONE rather than INVISIBLE so the hidden panel takes no space. A view that is
	   * INVISIBLE counts as not VISIBLE, so a call on it makes it VISIBLE.
	   */
	  public void toggle() {
	        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	    }
}
