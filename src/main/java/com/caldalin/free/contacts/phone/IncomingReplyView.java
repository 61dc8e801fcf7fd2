package com.caldalin.free.contacts.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caldalin.free.contacts.R;

/**
 * The reply choices for a ringing call: the activity's canned responses, a custom message and
 * cancel. A tap hides the choices and reports the response's index, -1 for the custom message and
 * -2 for cancel.
 */
public class IncomingReplyView extends LinearLayout {
    ChoiceCallback choiceListener;

    public IncomingReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChoiceListener(ChoiceCallback listener) {
        choiceListener = listener;
    }

    /**
     * Lists the canned responses from the first up to the given index, then custom and cancel.
     */
    public void show(int lastResponse) {
        removeAllViews();
        String[] responses = ((CallScreenActivity) getContext()).cannedResponses;
        for (int i = 0; i <= lastResponse; i++) {
            addChoice(responses[i], i);
        }
        addChoice(getContext().getString(R.string.reply_custom), -1);
        addChoice(getContext().getString(R.string.cancel), -2);
        setVisibility(VISIBLE);
    }

    private void addChoice(String text, int choice) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new ReplyChoiceClickListener(this, choice));
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
