/*
 * Handles the option picked when ending a call: it opens the SMS composer, sends a canned reply,
 * or sends nothing. In every case it then ends the call and closes the call screen.
 */
package com.caldalin.free.contacts.phone;

public final class CallEndChoiceListener implements ChoiceCallback {
    final CallScreenActivity activity;

    String number;

    public CallEndChoiceListener(final CallScreenActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    @SuppressWarnings({"SuspiciousMethodCalls"})
    public void onChoiceSelected(int choice) {
        // -1 opens the SMS composer, -2 cancels, others send a canned response
        if(choice == -1) {
            activity.launchSmsCompose(number);
        } else if (choice != -2) {
            // Any choice other than -1 and -2 is used as an index into cannedResponses, so it must
            // lie within that array's range.
            activity.sendText(number, activity.cannedResponses[choice]);
        }
        activity.endCall();
        activity.closeScreen();
    }
}
