/*
 * Static helpers for the promotion screen. openUrl hands a URL to whatever activity can view it
 * and shows a toast when none exists. buildPromotionList creates the fixed, ordered list of
 * PromotionItem entries that the adapter shows. Each entry has a display name, a store URI and an
 * icon. The class keeps no state, so both methods can be called from any Context.
 */
package com.caldalin.free.contacts.promotion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.caldalin.free.contacts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handy helper methods.
 * 
 */
public class PromotionHelper {

	/**
	 * Nothing is set up here, because every member is static.
	 */
	public PromotionHelper() {
	}

	/**
	 * Attempts to launch a corresponding url . If no other application was
	 * found to process this url, a corresponding error message is shown.
	 * 
	 * @param url
	 *            A url of the website to be shown.
	 * @return <code>true</code> if corresponding action was found and
	 *         started.
	 *         <code>false</code> if no appropriate app was found.
	 */
	public static boolean openUrl(Context context, String url) {
		// ACTION_VIEW with only a data URI lets the system choose a handler by the URI's scheme.
		// For the market: URIs built below, that means an installed store app.
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		boolean result = false;
		try {
			// startActivity throws ActivityNotFoundException when no activity resolves the intent.
			// result then stays false and the toast is shown.
			context.startActivity(intent);
			result = true;
		} catch (ActivityNotFoundException e) {
			// The toast uses the application context and the promotion_no_browser message, and
			// nothing is rethrown to the caller.
			Toast.makeText(context.getApplicationContext(), R.string.promotion_no_browser, Toast.LENGTH_LONG).show();
		}
		// The return value only tells the caller whether a handler was started.
		// PromotionItemClickListener ignores it, because failure is already reported by the toast.
		return result;
	}

	/**
	 * The order of the list.add calls is the order of the rows on screen, and the final entry is
	 * always the publisher search. There are 25 entries in all.
	 */
	public static List buildPromotionList(Context context) {

		// A raw List of PromotionItem objects. The adapter and the click listener cast entries
		// back to PromotionItem.
		List list = new ArrayList();

		// iLauncher
		PromotionItem item;
		item = new PromotionItem("iLauncher(Free)", "market://details?id=com.caldalin.free.ilauncher");
		// getDrawable builds a new Drawable from the resource id on every call. PromotionAdapter
		// later casts it to BitmapDrawable, so each resource used here must be a bitmap.
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_ilauncher));
		list.add(item);

		// Hi SMS FREE
		item = new PromotionItem("Hi SMS(Free)", "market://details?id=com.caldalin.free.mms");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_hisms_free));
		list.add(item);

		// Hi SMS PRO
		item = new PromotionItem("Hi SMS Pro(No Ads)", "market://details?id=com.caldalin.mms");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_hisms_pro));
		list.add(item);

		// iMusic
		item = new PromotionItem("iMusic(Free)", "market://details?id=com.caldalin.free.music");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_imusic_free));
		list.add(item);

		// iMusic
		item = new PromotionItem("iMusic Pro(No Ads)", "market://details?id=com.caldalin.music");
		// Several paid entries reuse the drawable resource of the matching free entry, so both
		// rows show the same icon.
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_imusic_free));
		list.add(item);

		// iTouch
		item = new PromotionItem("iTouch(Free)", "market://details?id=com.caldalin.free.touch");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_itouch));
		list.add(item);

		// iTouch
		item = new PromotionItem("iTouch Pro(No Ads)", "market://details?id=com.caldalin.touch");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_itouch));
		list.add(item);

		// iContacts
		item = new PromotionItem("iContacts Pro(No Ads)", "market://details?id=com.caldalin.contacts");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_icontacts));
		list.add(item);

		// iKeyboard
		item = new PromotionItem("iKeyboard EX(Free)", "market://details?id=com.caldalin.free.inputmethod.latin");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_ikeyboard_ex_free));
		list.add(item);

		// iKeyboard EX
		item = new PromotionItem("iKeyboard EX Pro(No Ads)", "market://details?id=com.caldalin.inputmethod.latin");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_ikeyboard_ex_free));
		list.add(item);

		// iNotes
		item = new PromotionItem("iNotes(Free)", "market://details?id=com.caldalin.free.notepad");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_inotes));
		list.add(item);

		// iNotes
		item = new PromotionItem("iNotes Pro(No Ads)", "market://details?id=com.caldalin.notepad");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_inotes));
		list.add(item);

		// iClock
		item = new PromotionItem("iClock(Free)", "market://details?id=com.caldalin.free.clock");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_iclock));
		list.add(item);

		// iClock Pro
		item = new PromotionItem("iClock Pro(No Ads)", "market://details?id=com.caldalin.clock");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_iclock));
		list.add(item);

		// iVoice Memos
		item = new PromotionItem("iVoice Memos(Free)", "market://details?id=com.caldalin.free.soundrecorder");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_ivoice_record));
		list.add(item);

		// iVoice Memos Pro
		item = new PromotionItem("iVoice Memos Pro(No Ads)", "market://details?id=com.caldalin.soundrecorder");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_ivoice_record));
		list.add(item);

		// iFlashlight
		item = new PromotionItem("iFlashlight(Free)", "market://details?id=com.caldalin.free.electorch");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_iflashlight));
		list.add(item);

		// iFlashlight Pro
		item = new PromotionItem("iFlashlight Pro(No Ads)", "market://details?id=com.caldalin.electorch");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_iflashlight));
		list.add(item);

		// iCompass
		item = new PromotionItem("iCompass(Free)", "market://details?id=com.caldalin.free.compass");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_compass));
		list.add(item);

		// iCompass
		item = new PromotionItem("iCompass Pro(No Ads)", "market://details?id=com.caldalin.compass");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_compass));
		list.add(item);

		// iCaculator
		item = new PromotionItem("iCaculator", "market://details?id=com.caldalin.calculator2");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_icaculator));
		list.add(item);

		// Hi Video
		item = new PromotionItem("Hi Video", "market://details?id=com.caldalin.pro.video");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_hivideo));
		list.add(item);

		// Hi Calendar
		item = new PromotionItem("Hi Calendar", "market://details?id=com.caldalin.calendar");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_hicalendar));
		list.add(item);

		// Hi Weather
		item = new PromotionItem("Hi Weather", "market://details?id=com.caldalin.weather");
		item.setIcon(context.getResources().getDrawable(R.drawable.promotion_hiweather));
		list.add(item);
		// More Apps
		item = new PromotionItem("More Apps", "market://search?q=pub:" + context.getResources().getString(R.string.company_name));
		// The app's own launcher icon is used for this row.
		item.setIcon(context.getResources().getDrawable(R.drawable.icon));
		list.add(item);

		return list;
	}
}
