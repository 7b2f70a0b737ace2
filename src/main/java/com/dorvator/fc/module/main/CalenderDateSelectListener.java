/*
 * Reacts to a day tapped in the calendar. It retitles the fragment and flags whether the tapped
 * day is today. For today and later days it clears the record list; for earlier days it asks the
 * fragment to load that day's data.
 */
package com.dorvator.fc.module.main;

import android.view.View;

import com.dorvator.fc.module.calender.utils.CalendarDateUtils;
import com.dorvator.fc.module.calender.widget.CalendarDayState;
import com.dorvator.fc.module.calender.widget.CalendarSelectListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

class CalenderDateSelectListener implements CalendarSelectListener {
    final CalenderFragment fragment;

    CalenderDateSelectListener(CalenderFragment calenderFragment) {
        this.fragment = calenderFragment;
    }

    @Override
    public void onDateSelected(int index, CalendarDayState result) {
        // The title is the first seven characters of the formatted date, so formatDate must return
        // at least seven characters or substring throws.
        this.fragment.titleBar.setTitle(CalendarDateUtils.formatDate(result.getDate()).trim().substring(0, 7));
        DateFormat loDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = loDateFormat.format(new Date());
        String item = loDateFormat.format(result.getDate());
        String[] todayArray = today.trim().split("-");
        String[] itemArray = item.trim().split("-");
        // isLoading ends false only when year, month and day all equal today's; any other day,
        // past or future, sets it true.
        if (Integer.parseInt(todayArray[0]) == Integer.parseInt(itemArray[0]) && Integer.parseInt(todayArray[1]) == Integer.parseInt(itemArray[1]) && Integer.parseInt(todayArray[2]) == Integer.parseInt(itemArray[2])) {
            this.fragment.isLoading = false;
        } else {
            this.fragment.isLoading = true;
        }
        // Today and later days have no records yet, so the list is cleared instead of loaded.
        if (java.sql.Date.valueOf(item).after(java.sql.Date.valueOf(today)) || java.sql.Date.valueOf(today).equals(java.sql.Date.valueOf(item))) {
            this.fragment.calenderList.clear();
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.contentLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Reached only for days before today, and the formatted date string is handed to
        // loadDayData.
        this.fragment.loadDayData(CalendarDateUtils.formatDate(result.getDate()));
    }
}
