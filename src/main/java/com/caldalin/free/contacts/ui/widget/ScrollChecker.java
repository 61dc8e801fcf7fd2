package com.caldalin.free.contacts.ui.widget;

/**
 * Tells whether the content can still scroll up or down.
 */
public interface ScrollChecker {
    
    /**
     * 是否能向上滚动
     */
    public boolean canScrollUp();
    
    
    /**
     * 是否能向下滚动
     */
    public boolean canScrollDown();
}
