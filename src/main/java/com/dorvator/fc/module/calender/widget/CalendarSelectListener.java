package com.dorvator.fc.module.calender.widget;

/**
 * 日历中某天被点击
 */
public interface CalendarSelectListener {

    /**
     * @param index  被点击格子的位置
     * @param result 该天的日期与状态
     */
    void onDateSelected(int index, CalendarDayState result);
}
