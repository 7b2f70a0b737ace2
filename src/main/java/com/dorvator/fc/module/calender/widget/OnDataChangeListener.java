/*
 * Callback fired when calendar date data changes; it carries no arguments.
 */
package com.dorvator.fc.module.calender.widget;

/**
 * 日期数据变化事件
 */
public interface OnDataChangeListener {

    void onDataChanged();
}
