/*
 * Prepares, but does not itself show, a full-screen overlay window. The constructor fetches the
 * WindowManager and fills a LayoutParams, leaving both in fields; nothing here adds or removes a
 * view.
 */
package com.caldalin.free.contacts.phone;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class WindowOverlay {
	
	 WindowManager windowManager;
     WindowManager.LayoutParams layoutParams;
     Context mContext;
     
     public WindowOverlay(Context context){
    	 mContext=context;
    	 windowManager=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
    	 layoutParams=new WindowManager.LayoutParams();
    	 // TYPE_SYSTEM_ERROR places the window above ordinary application windows.
    	 layoutParams.type=WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    	 layoutParams.format=PixelFormat.RGBA_8888;
    	 // Together these flags send key input to the window beneath and let touches outside the
    	 // overlay's bounds reach other windows.
    	 layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    	   | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    	 layoutParams.gravity=Gravity.CENTER;
    	 layoutParams.height=WindowManager.LayoutParams.FILL_PARENT;
    	 layoutParams.width=WindowManager.LayoutParams.FILL_PARENT;
     }

}
