/*
 * Checks the dynamics list tab and its jump to the calendar tab in MainActivity. setUp signs in
 * and waits for the DYNAMICS fragment's first load. The tests then call its pull handlers
 * directly, or click list rows and follow the CALENDER fragment that MainActivity shows. click()
 * keeps the previous calendar fragment and waits for a different, visible one, so every row click
 * must replace the fragment rather than reuse it. day() builds dates relative to the current day,
 * matching the learning days counted back from today.
 */
package com.dorvator.fc.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.Stub;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Dynamics tab (the seed has 35 learning days for the child, newest first). */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {
    private MainActivity activity;
    private DynamicsFragment tab;
    /**
     * Set by click() and by the handler-message step. It always holds the most recently shown
     * CALENDER fragment.
     */
    private CalenderFragment calendar;

    @Before
    public void setUp() throws Exception {
        Stub.start();
        activity = Stub.startSignedIn("13912345678", "123456");
        // tab is assigned within the polled condition. The bar reaching GONE marks the first page
        // as loaded.
        Stub.await(() -> (tab = (DynamicsFragment) activity.getSupportFragmentManager().findFragmentByTag("DYNAMICS")) != null
                && tab.progressBar != null && tab.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void pullsPagesUntilTheFooterAndRefreshes() throws Exception {
        ListView list = tab.listView.getRefreshableView();
        // The first page holds 10 of the 35 days.
        assertEquals(10, tab.displayList.size());
        // Headers come first in the list, and getChildAt counts from the first visible position.
        // The header count minus getFirstVisiblePosition is therefore the child that shows data
        // row 0.
        View first = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // The newest entry is yesterday, at 9:00.
        assertEquals(day(-1) + " 9:00", ((TextView) first.findViewById(R.id.dynamic_date_tv)).getText().toString());
        // Expected sizes after each pull-up: pages of 10 up to 35, then a fourth pull that adds
        // nothing. The footer turns visible only on that fourth pull.
        int[] sizes = {20, 30, 35, 35};
        for (int i = 0; i < sizes.length; i++) {
            // Calls the pull handler directly instead of dragging. Each pull waits for its own
            // load before the next one starts.
            tab.onPullUpToRefresh(tab.listView);
            Stub.await(() -> tab.progressBar.getVisibility() == View.GONE);
            assertEquals(sizes[i], tab.displayList.size());
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, tab.footerLayout.getVisibility());
        }
        // Scrolls 300 px on each poll until the footer lies wholly inside the list's height, so
        // the tap below lands on it.
        Stub.await(() -> { // scrolls to the end of the list
            list.scrollListBy(300);
            return tab.footerLayout.isShown() && tab.footerLayout.getBottom() <= list.getHeight();
        });
        // Taps the footer's vertical centre at x = 10 with a DOWN and an UP 50 ms apart.
        float y = tab.footerLayout.getTop() + tab.footerLayout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap on the footer opens nothing
        // The calendar radio stays unchecked, which shows the footer did not act as a row and
        // switch tabs.
        assertFalse(activity.calenderRadio.isChecked());
        tab.onPullDownToRefresh(tab.listView);
        // Checked straight after the call, before the reload answers. The adapter count and the
        // list's own count must already agree, otherwise ListView throws on its next layout.
        assertEquals(list.getAdapter().getCount(), list.getCount()); // the list is told of the cleared rows
        Stub.await(() -> tab.progressBar.getVisibility() == View.GONE);
        // Only the first page remains after the refresh, and the footer is hidden again.
        assertEquals(10, tab.displayList.size());
        assertEquals(View.GONE, tab.footerLayout.getVisibility());
    }

    @Test
    public void rowOpensCalendarOnItsDate() throws Exception {
        // Row 0 is yesterday. Clicking it must check the calendar radio and show that month.
        click(0);
        assertTrue(activity.calenderRadio.isChecked());
        // The title is the year and month, the first 7 characters of yyyy-MM-dd.
        assertEquals(day(-1).substring(0, 7), calendar.titleBar.getTitleView().getText().toString());
        // The marked cell is the month's start index plus the day of month minus one. For example,
        // a month starting at cell 3 with the 15th chosen gives 3 + 15 - 1 = 17.
        assertEquals(calendar.calendarView.getIndexOftheMonth() + Integer.parseInt(day(-1).substring(8)) - 1,
                calendar.calendarView.getColorDataPosition());
        // Yesterday has two tasks, in this order.
        assertEquals("数学", calendar.calenderList.get(0).getType());
        assertEquals("英语", calendar.calenderList.get(1).getType());
        // back to the list, the next row (two days ago: one task only) replaces the calendar
        activity.findViewById(R.id.icon_dynamics).performClick();
        // Row 1 is two days back, which has one task. The fragment must again be a new instance,
        // and it is opened on that date.
        click(1);
        assertEquals(1, calendar.calenderList.size());
        assertEquals("因数与倍数", calendar.calenderList.get(0).getData().get(0).getName());
        assertEquals(day(-2), calendar.calendarView.getCurrentDayDate());
        // a message with no date opens the calendar on today's month
        CalenderFragment before = calendar;
        // Sent through the activity's handler rather than a click. before is captured so the wait
        // passes only on a freshly added fragment.
        activity.handler.sendMessage(Message.obtain(activity.handler, 3));
        Stub.await(() -> (calendar = (CalenderFragment) activity.getSupportFragmentManager().findFragmentByTag("CALENDER")) != before
                && calendar.isVisible());
        assertEquals(day(0).substring(0, 7), calendar.titleBar.getTitleView().getText().toString());
    }

    private void click(int row) throws Exception {
        CalenderFragment before = calendar;
        ListView list = tab.listView.getRefreshableView();
        // position counts the header views. The child index then subtracts the first visible
        // position.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        // Waits for a different fragment instance that is visible and has finished its own load.
        Stub.await(() -> (calendar = (CalenderFragment) activity.getSupportFragmentManager().findFragmentByTag("CALENDER")) != null
                && calendar != before && calendar.isVisible() && calendar.progressBar.getVisibility() == View.GONE);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // Calendar.getInstance and SimpleDateFormat both use the default time zone, so the
        // formatted day agrees with the offset applied.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
