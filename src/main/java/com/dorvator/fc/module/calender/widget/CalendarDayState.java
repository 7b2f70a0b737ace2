/*
 * Holds the state a calendar day cell shows: the date, whether it is selected or marked, and an
 * integer position. It is a plain mutable holder with no checks, and position starts at 0 until it
 * is set.
 */
package com.dorvator.fc.module.calender.widget;

import java.util.Date;

/**
 * Represents the state of a CalendarDay View
 */
public class CalendarDayState {
    private Date date;
    private boolean selected;
    private boolean marked;
    private int position = 0;//日期状态

    public Date getDate() {
        return date;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getPosition() {
        return position;
    }

    public boolean isMarked() {
        return marked;
    }
}
