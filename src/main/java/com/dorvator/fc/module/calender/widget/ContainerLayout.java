/*
 * Folds and unfolds a calendar stacked above other content when the user drags vertically from the
 * calendar. onInterceptTouchEvent records where a gesture starts. Once the drag passes the touch
 * slop vertically, in the direction that would change the state, it calls setFolded. setFolded
 * swaps the first child's layout height between one row and the saved full height. applyFold then
 * gives every CalendarView page the folded row, or -1 when unfolded.
 */
package com.dorvator.fc.module.calender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 日历容器：第一个子 View 为月份 ViewPager，其后为内容。
 * 在日历上向上拖动折叠为一行（第 rowNum 行），向下拖动展开整月。
 */
public class ContainerLayout extends LinearLayout {

    private int rowNum;
    private boolean folded;
    private int calendarHeight; // 展开时日历的高度（LayoutParams.height）
    private float downX;
    private float downY;
    private boolean onCalendar;
    private final int touchSlop;

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 折叠时显示的行 */
    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
        applyFold();
    }

    /**
     * 让日历各页按折叠状态显示；ViewPager 在布局时创建、更新页面，故每次布局后调用
     */
    public void applyFold() {
        View calendar = getChildAt(0);
        if (!(calendar instanceof ViewGroup)) {
            return;
        }
        ViewGroup pages = (ViewGroup) calendar;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof CalendarView) {
                ((CalendarView) pages.getChildAt(i)).setFoldedRow(folded ? rowNum : -1);
            }
        }
    }

    private void setFolded(boolean fold) {
        View calendar = getChildAt(0);
        ViewGroup.LayoutParams params = calendar.getLayoutParams();
        if (fold) {
            // The height is saved only when folding, so unfolding restores whatever value was set
            // before, including MATCH_PARENT or WRAP_CONTENT.
            calendarHeight = params.height;
            params.height = CalendarView.rowHeight(getContext());
        } else {
            params.height = calendarHeight;
        }
        folded = fold;
        calendar.setLayoutParams(params);
        applyFold();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Only gestures that start above the calendar's bottom edge can fold or unfold it.
                onCalendar = getChildCount() > 0 && downY < getChildAt(0).getBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // An upward drag (dy < 0) folds only while unfolded, and a downward drag unfolds
                // only while folded. For example, when already folded, dy = -40 gives true !=
                // true, so nothing happens.
                if (onCalendar && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                        && (dy < 0) != folded) {
                    setFolded(!folded);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 折叠/展开后，本次手势余下的事件在此消耗
        return onCalendar || super.onTouchEvent(event);
    }
}
