package com.caldalin.free.contacts.ui.widget;

/**
 * 定义刷新数据的接口
 */
public interface Refreshable {
    
    /**
     * 刷新数据
     */
    void refresh();
}
