package com.caldalin.free.contacts;

import android.content.Intent;
import android.view.View;

import com.caldalin.free.contacts.promotion.PromotionActivity;

/**
 * Sends the menu panel's button clicks to the panel: email the developer, share the app, open the
 * app's page, or list the other apps.
 */
class ClickListener implements View.OnClickListener {
    final EasyFreeView owner;

    ClickListener(EasyFreeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                owner.sendEmail();
                break;
            case R.id.button2:
                owner.shareApp();
                break;
            case R.id.button3:
                owner.openUrl("market://details?id=" + owner.mContext.getPackageName());
                break;
            case R.id.button4:
                owner.mContext.startActivity(new Intent(owner.mContext, PromotionActivity.class));
                break;
        }
    }
}
