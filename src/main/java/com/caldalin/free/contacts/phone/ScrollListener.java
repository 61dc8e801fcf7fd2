package com.caldalin.free.contacts.phone;

/**
 * Notified when scrolling starts and ends.
 */
public interface ScrollListener {
    /**
     * Called as scrolling begins; onScrollEnded marks the end.
     */
    public void onScrollStarted();
    public void onScrollEnded();
}
