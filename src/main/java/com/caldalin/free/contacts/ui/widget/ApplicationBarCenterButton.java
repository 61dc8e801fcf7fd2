package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caldalin.free.contacts.R;

import java.util.ArrayList;

/**
 * Two-button toggle in the middle of the application bar. Each button keeps its normal background
 * in its tag; the selected one shows its selected background. The selection is saved by
 * ApplicationBarTouchListener and restored here, the first button when none was saved.
 */
public class ApplicationBarCenterButton extends LinearLayout {
    final Context context;
    SharedPreferences preferences;
    final ArrayList buttons = new ArrayList();
    Button selectedButton;
    final ArrayList selectedBackgrounds = new ArrayList();

    public ApplicationBarCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Button getSelectedButton() {
        return selectedButton;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ApplicationBarTouchListener listener = new ApplicationBarTouchListener(this);
        for (int i = 0; i < getChildCount(); i++) {
            Button button = (Button) getChildAt(i);
            button.setTag(button.getBackground());
            button.setOnTouchListener(listener);
            buttons.add(button);
            selectedBackgrounds.add(R.drawable.bar_center_button_selected);
        }
        preferences = context.getSharedPreferences("applicationbarcenterbtn", Context.MODE_PRIVATE);
        int index = preferences.getInt("listindex", 0);
        selectedButton = (Button) buttons.get(index < 0 ? 0 : index);
        selectedButton.setBackgroundResource((Integer) selectedBackgrounds.get(buttons.indexOf(selectedButton)));
    }
}
