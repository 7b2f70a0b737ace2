/*
 * Follows month paging in the calendar; only onPageSelected does work. On each page change it
 * retitles the fragment and clears the row and selection. When the page has a date, it broadcasts
 * that date's parts, preselects a day if the page shows the current month, and loads the month.
 */
package com.dorvator.fc.module.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;

import com.dorvator.fc.module.calender.widget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;

class CalenderPageChangeListener implements ViewPager.OnPageChangeListener {
    final CalenderFragment fragment;

    CalenderPageChangeListener(CalenderFragment calenderFragment) {
        this.fragment = calenderFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages reuse three views, so position modulo 3 picks the view for this page; for example,
        // position 7 uses view 1.
        CalendarView currentView = (CalendarView) this.fragment.pageViews.get(position % 3);
        if (!TextUtils.isEmpty(currentView.getCurrentDayDate())) {
            this.fragment.titleBar.setTitle(currentView.getCurrentDayDate().trim().substring(0, 7));
        }
        // Row and selection are cleared first, so a page from another month shows nothing selected
        // unless the block below picks a day.
        this.fragment.containerLayout.setRowNum(0);
        currentView.selectIndex(-1);
        String[] arrayEnd = null;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        String[] arrayStart = today.split("-");
        String dayDate = currentView.getCurrentDayDate();
        if (!TextUtils.isEmpty(dayDate)) {
            arrayEnd = dayDate.split("-");
            Intent updateIntent = new Intent();
            updateIntent.setAction("com.fc.xgpush");
            // The broadcast carries flag 8 and the split parts of the page's current day, and is
            // sent only when that date is non-empty.
            updateIntent.putExtra("flag", 8);
            updateIntent.putExtra("arrayEnd", arrayEnd);
            this.fragment.getActivity().sendBroadcast(updateIntent);
        }
        Log.e("--------->>>", today + "===" + dayDate);
        if (!TextUtils.isEmpty(dayDate)) {
            // In the current month, preselect the day before today.
            if (Integer.parseInt(arrayEnd[0]) == Integer.parseInt(arrayStart[0]) && Integer.parseInt(arrayEnd[1]) == Integer.parseInt(arrayStart[1])) {
                String preDayStr = this.fragment.getPreviousDateString(new Date(System.currentTimeMillis()));
                Log.e("------preDayStr>>>", preDayStr);
                String[] preDayArray = preDayStr.split("-");
                if (this.fragment.isFirstDayOfMonth()) {
                    currentView.selectIndex(currentView.getIndexOftheMonth() - 1);
                } else {
                    // Otherwise the day part of the previous date string, minus one, is offset by
                    // getIndexOftheMonth(); a day part of 14 gives preDay 13 and index 13 plus
                    // that offset.
                    int preDay = Integer.parseInt(preDayArray[2]) - 1;
                    Log.e("------preDay>>>", preDay + "===");
                    currentView.selectIndex(preDay + currentView.getIndexOftheMonth());
                }
            }
            // Runs for every page with a non-empty date, current month or not, and passes the page
            // position along.
            this.fragment.loadMonthData(currentView.getCurrentDayMonth(), position);
        }
    }
}
