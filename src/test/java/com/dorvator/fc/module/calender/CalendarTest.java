/*
 * Drives the Calendar tab of a signed-in MainActivity and checks its month pages against what they
 * actually draw. setUp signs in, waits for the Dynamics tab, switches to the Calendar tab, and
 * waits until its view exists and the progress bar is gone. The helpers draw the current
 * CalendarView page onto a shadow canvas in legacy graphics mode. Drawn text events give the day
 * numbers cell by cell, small circles give the marked cells, and taps are mapped to cells from the
 * page size and the row count. Several values are joined into one string, so a single assertion
 * reports them all.
 */
package com.dorvator.fc.module.calender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.Stub;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.model.bean.CalenderList;
import com.dorvator.fc.module.calender.widget.CalendarView;
import com.dorvator.fc.module.main.MainActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/** The Calendar tab (学习日历), its month pages and the chosen day's learning. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CalendarTest {
    private MainActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        Stub.start();
        activity = Stub.startSignedIn("13912345678", "123456");
        Stub.await(() -> activity.getSupportFragmentManager().findFragmentByTag("DYNAMICS") != null);
        activity.findViewById(R.id.icon_calender).performClick();
        Stub.await(() -> activity.getSupportFragmentManager().findFragmentByTag("CALENDER") != null
                && (root = activity.getSupportFragmentManager().findFragmentByTag("CALENDER").getView()) != null && !loading());
    }

    @Test
    public void showsMonthPointsAndYesterdaysLearning() throws Exception {
        Calendar today = Calendar.getInstance();
        String month = month(today);
        assertEquals(month, text(root, R.id.title_title));
        Set<Integer> expected = new TreeSet<>();
        // The expected cells come from the stub's own calendarPoint answer for this month. Each
        // strDate day d maps to the cell of the 1st plus d minus 1; for example, with the 1st in
        // cell 3, a point on the 12th is cell 14.
        Matcher m = Pattern.compile("\"strDate\":\"" + month + "-(\\d\\d)\"").matcher(Stub.call("GET",
                "/?method=calendarPoint&sign=" + UrlUtils.getSign("calendarPoint") + "&id=1&month=" + month));
        while (m.find()) expected.add(grid().indexOf("1") + Integer.parseInt(m.group(1)) - 1);
        // The points are drawn only after their request returns, so the test waits until the drawn
        // set matches.
        Stub.await(() -> points().equals(expected));
        // The coloured day is yesterday: the cell of the 1st plus today's date minus 2. With the
        // 1st in cell 3 and today the 12th, that is cell 13.
        assertEquals(grid().indexOf("1") + today.get(Calendar.DATE) - 2, page().getColorDataPosition());
        // yesterday: 数学 and 英语, each with a task (counts and bars) and a self-study image
        View maths = list().getChildAt(0), english = list().getChildAt(1);
        // The rows follow the stub's order for yesterday: maths first, English second.
        assertEquals(2, list().getCount());
        assertEquals("数学 分数的加法和减法 任务周期：7天", text(maths, R.id.calender_kemu_tv) + " "
                + text(maths, R.id.calender_kemu_content_tv) + " " + text(maths, R.id.calender_renwu_zhouqi_tv));
        assertEquals("英语 已学2节 共5节 已解答3个", text(english, R.id.calender_kemu_tv) + " " + text(english, R.id.calender_wk_ok_tv)
                + " " + text(english, R.id.calender_wk_all_tv) + " " + text(english, R.id.calender_tw_ok_tv));
        // The English row's micro-lesson marker must use the yuanjiao_juxing background resource.
        assertEquals(R.drawable.yuanjiao_juxing, shadowOf(english.findViewById(R.id.wei_ke_juxing_iv).getBackground()).getCreatedFromResId());
        // the self-study strip lays its image out
        AdapterView<?> strip = (AdapterView<?>) maths.findViewById(R.id.calender_hlv);
        View image = strip.getChildAt(0);
        assertEquals(1, strip.getChildCount());
        // A positive width and height show the strip really laid the image out, not only added it
        // as a child.
        assertEquals(true, image.getWidth() > 0 && image.getHeight() > 0);
        // the next month has no points; paging back shows this month's again
        today.add(Calendar.MONTH, 1);
        // The month after this one has no seeded points, so its page draws no small circles.
        // Paging back must load this month's points again.
        show(today);
        assertEquals(month(today), text(root, R.id.title_title));
        assertEquals(Set.of(), points());
        today.add(Calendar.MONTH, -1);
        show(today);
        Stub.await(() -> points().equals(expected));
    }

    @Test
    public void selectsDaysBeforeOnAndAfterToday() throws Exception {
        tapDay(0);
        // Today has no learning: the list is empty and the content_ll layout is visible, returned
        // as the count and the visibility joined.
        assertEquals("0 " + View.VISIBLE, empty());
        tapDay(15);
        // fifteen days ago: 化学 has a task only, 数学 a self-study image only
        assertEquals("2 " + View.GONE, empty());
        assertEquals("化学 1 8", tasksAndStrip(list().getChildAt(0)));
        assertEquals("数学 0 0", tasksAndStrip(list().getChildAt(1)));
        // an empty self-study list beside the task: the task shows, the strip stays hidden
        ((CalenderList) list().getItemAtPosition(0)).setData1(new ArrayList<>());
        ((BaseAdapter) list().getAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("化学 1 8", tasksAndStrip(list().getChildAt(0)));
    }

    @Test
    public void monthGridStartsOnTheFirstsWeekdayWithTheRowsItNeeds() throws Exception {
        // a month beginning on a Sunday starts in cell 0; a 31-day month beginning on a Saturday needs six rows
        Calendar sunday = firstOn(Calendar.SUNDAY, 28), saturday = firstOn(Calendar.SATURDAY, 31), before = (Calendar) saturday.clone();
        show(sunday);
        // A month that starts on a Sunday puts the 1st in cell 0. It fills exactly four rows (28
        // cells) only when it has 28 days; otherwise it takes five rows (35 cells).
        assertEquals((sunday.getActualMaximum(Calendar.DATE) == 28 ? 28 : 35) + " 1", grid().size() + " " + grid().get(0));
        show(saturday);
        before.add(Calendar.DATE, -1);
        // A 31-day month starting on a Saturday puts the 1st in cell 6 and the 31st in cell 36, so
        // it needs six rows of seven.
        assertEquals(42, grid().size());
        // Cell 5 shows the previous month's last day and cell 37 the next month's 1st, so the grid
        // fills its edge cells with neighbouring days.
        assertEquals(before.get(Calendar.DATE) + " 1 31 1", grid().get(5) + " " + grid().get(6) + " " + grid().get(36) + " " + grid().get(37));
        tapCell(6);
        // Tapping cell 6 must select the Saturday 1st as the page's current day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(saturday.getTime()), page().getCurrentDayDate());
    }

    /** The 1st of the first month after this one that begins on that weekday and has at least that many days. */
    private static Calendar firstOn(int weekday, int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        // The do-while always moves at least one month forward, so the current month is never
        // returned; it stops at the first month that matches both the weekday and the length.
        do c.add(Calendar.MONTH, 1); while (c.get(Calendar.DAY_OF_WEEK) != weekday || c.getActualMaximum(Calendar.DATE) < days);
        return c;
    }

    private boolean loading() {
        return root.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE;
    }

    private ListView list() {
        return root.findViewById(R.id.view_content);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String month(Calendar c) {
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    private String empty() {
        return list().getCount() + " " + root.findViewById(R.id.content_ll).getVisibility();
    }

    private static String tasksAndStrip(View row) {
        return text(row, R.id.calender_kemu_tv) + " " + ((ListView) row.findViewById(R.id.item_item_lv)).getCount()
                + " " + row.findViewById(R.id.item_self_ll).getVisibility();
    }

    private CalendarView page() {
        ViewPager pager = root.findViewById(R.id.vp_calender);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children; the page on screen is the one whose
            // left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return (CalendarView) pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    private ShadowCanvas drawn() {
        Canvas canvas = new Canvas();
        // A fresh canvas on every call means its history holds exactly one frame of the current
        // page.
        page().draw(canvas);
        return shadowOf(canvas);
    }

    /** The day numbers the page draws, cell by cell. */
    private List<String> grid() {
        List<String> days = new ArrayList<>();
        // Every drawn text is read as a day number in draw order, so the index in the list is the
        // cell index.
        for (int i = 0; i < drawn().getTextHistoryCount(); i++) days.add(drawn().getDrawnTextEvent(i).text);
        return days;
    }

    /** The cells with a red point (the small circles). */
    private Set<Integer> points() {
        ShadowCanvas canvas = drawn();
        // The row height is the page height divided by the number of rows, taken from the grid
        // size over seven; for example, 35 cells give five rows.
        float width = page().getWidth() / 7f, height = page().getHeight() / (grid().size() / 7f);
        Set<Integer> cells = new TreeSet<>();
        for (int i = 0; i < canvas.getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent c = canvas.getDrawnCircle(i);
            // Only circles with a radius under 5 count as points. A circle's centre maps to its
            // row times seven plus its column.
            if (c.radius < 5) cells.add((int) (c.centerY / height) * 7 + (int) (c.centerX / width));
        }
        return cells;
    }

    private void show(Calendar month) throws Exception {
        Calendar today = Calendar.getInstance();
        ((ViewPager) root.findViewById(R.id.vp_calender)).setCurrentItem(120 + (month.get(Calendar.YEAR)
                - today.get(Calendar.YEAR)) * 12 + month.get(Calendar.MONTH) - today.get(Calendar.MONTH), false);
        Stub.await(() -> !loading());
    }

    /** Taps the day that many days before today on its month's page. */
    private void tapDay(int daysAgo) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        show(day);
        // The day's cell is the cell of the 1st plus its date minus 1; for example, the 9th with
        // the 1st in cell 4 is cell 12.
        tapCell(grid().indexOf("1") + day.get(Calendar.DATE) - 1);
        // The title must have followed the jump to the tapped day's month.
        assertEquals(month(day), text(root, R.id.title_title));
    }

    private void tapCell(int cell) throws Exception {
        CalendarView page = page();
        // The tap goes to the centre of the cell, found from the column (cell % 7) and the row
        // (cell / 7). Cell 9 in a five-row grid lands at 2.5 sevenths of the width and 1.5 fifths
        // of the height.
        tap(page, (cell % 7 + 0.5f) * page.getWidth() / 7f, (cell / 7 + 0.5f) * page.getHeight() / (grid().size() / 7f));
        Stub.await(() -> !loading());
    }

    /** A finger tap through the window at (x, y) of the view. */
    private void tap(View view, float x, float y) {
        int[] at = new int[2];
        // The events are dispatched to the decor view, so the coordinates must be relative to the
        // window, not to the page.
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0 and ACTION_UP is 1, so the down event is stamped at the start time
            // and the up event 50 ms later.
            MotionEvent event = MotionEvent.obtain(time, time + 50 * action, action, at[0] + x, at[1] + y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Running main-looper tasks due within the next 400 ms lets tap handling that was posted
        // with a delay finish before the caller reads the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
