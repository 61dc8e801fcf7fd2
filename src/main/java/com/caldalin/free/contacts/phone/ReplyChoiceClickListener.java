package com.caldalin.free.contacts.phone;

import android.view.View;

/**
 * Hides the reply choices and reports the tapped choice to the view's listener.
 */
class ReplyChoiceClickListener implements View.OnClickListener {
    final IncomingReplyView replyView;
    final int choice;

    ReplyChoiceClickListener(IncomingReplyView view, int choice) {
        this.replyView = view;
        this.choice = choice;
    }

    @Override
    public void onClick(View v) {
        replyView.setVisibility(View.GONE);
        if (replyView.choiceListener != null) {
            replyView.choiceListener.onChoiceSelected(choice);
        }
    }
}
