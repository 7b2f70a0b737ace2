/*
 * Formats a Date as yyyy-MM-dd text, the key CalendarView uses to compare days.
 */
package com.dorvator.fc.module.calender.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日历日期工具
 */
public class CalendarDateUtils {

    /**
     * 日期格式化为 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; it uses the
        // default time zone, as Calendar.getInstance does.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
