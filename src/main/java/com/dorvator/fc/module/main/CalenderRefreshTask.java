/*
 * Runnable that, when run, passes the pager adapter's calendar view at index 0 to the fragment's
 * applyEventDays.
 */
package com.dorvator.fc.module.main;

class CalenderRefreshTask implements Runnable {
    final CalenderFragment fragment;

    CalenderRefreshTask(CalenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.applyEventDays(fragment.pagerAdapter.getCalendarView(0));
    }
}
