/*
 * Draws one month as a grid of 7-column rows and turns taps into selections. updateMonth computes
 * the 1st's cell, the day count and the row count. Every cell position maps to a date by its
 * offset from the 1st, so drawing, hit-testing and getCurrentDayDate share one layout.
 * setFoldedRow shrinks the view to a single row that fills the whole height. A tap selects the
 * cell, redraws, and only then tells the listener.
 */
package com.dorvator.fc.module.calender.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dorvator.fc.module.calender.utils.CalendarDateUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 月视图：7 列（周日起），行数为本月所需；前后空位显示相邻月份的日期（灰色）。
 * 选中日期画实心圆，今天为蓝色，有学习记录的日期下方画红点。
 */
public class CalendarView extends View {

    private static final int ROW_HEIGHT_DP = 44;
    private static final int COLOR_TEXT = Color.rgb(0x33, 0x33, 0x33);
    private static final int COLOR_OTHER_MONTH = Color.rgb(0xBB, 0xBB, 0xBB);
    private static final int COLOR_TODAY = Color.rgb(0x2B, 0x8C, 0xE8);
    private static final int COLOR_SELECTED = Color.rgb(0x2B, 0x8C, 0xE8);
    private static final int COLOR_EVENT = Color.rgb(0xE5, 0x39, 0x35);

    /**
     * Cleared before each set, so it always sits at midnight of the 1st and every date derived
     * from it starts from that moment.
     */
    private final Calendar firstDay = Calendar.getInstance(); // 本月 1 号
    private int firstIndex;     // 1 号所在格子
    /**
     * Days in the shown month, 28 to 31; cells from firstIndex to firstIndex + daysInMonth - 1
     * belong to it.
     */
    private int daysInMonth;
    /**
     * Rows needed for the month, 4 to 6; the grid has rows * 7 cells.
     */
    private int rows;
    private int selected = -1;  // 选中的格子，-1 为无
    private int foldedRow = -1; // 折叠时只显示的行，-1 为整月
    /**
     * Day keys in yyyy-MM-dd form, matched against each cell's formatted date.
     */
    private final Set<String> eventDays = new HashSet<>();
    private CalendarSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cell under the last ACTION_DOWN; a tap counts only if ACTION_UP lands in the same cell.
     */
    private int downPosition = -1;

    public CalendarView(Context context, int index, int year, int month) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        // 15 scaled pixels converted with scaledDensity, so the text follows the user's font size
        // setting.
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        updateMonth(context, index, year, month);
    }

    /** 一行的高度（像素） */
    static int rowHeight(Context context) {
        // Converts 44 dp to pixels, rounded: at density 2.625, 115.5 + 0.5 gives 116.
        return (int) (ROW_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 显示 year 年 month 月（0 起）之后第 index 个月；选中今天（若在本月），清除事件日期
     */
    public void updateMonth(Context context, int index, int year, int month) {
        // clear drops the previous month and time of day, so set leaves exactly midnight of the
        // 1st.
        firstDay.clear();
        firstDay.set(year, month, 1);
        // add rolls the year as needed: month 11 with index 1 gives January of the next year, and
        // a negative index goes back.
        firstDay.add(Calendar.MONTH, index);
        // DAY_OF_WEEK counts Sunday as 1, so Sunday maps to column 0 and Saturday to 6.
        firstIndex = firstDay.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks: 31 days starting on Saturday gives (6 + 31 + 6) / 7 = 6 rows,
        // and 28 days starting on Sunday gives 34 / 7 = 4.
        rows = (firstIndex + daysInMonth + 6) / 7;
        Calendar today = Calendar.getInstance();
        // Today is selected only when it falls in this month; with the 1st in cell 3, the 10th is
        // cell 3 + 10 - 1 = 12.
        selected = today.get(Calendar.YEAR) == firstDay.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == firstDay.get(Calendar.MONTH)
                ? firstIndex + today.get(Calendar.DAY_OF_MONTH) - 1 : -1;
        // Event days belong to the old month, so the caller must call setEventDays again after
        // changing month.
        eventDays.clear();
        invalidate();
    }

    public void setOnCalendarClickListener(CalendarSelectListener listener) {
        this.listener = listener;
    }

    /** 选中（着色）格子的位置，-1 为无 */
    public int getColorDataPosition() {
        return selected;
    }

    /** 本月 1 号所在的格子 */
    public int getIndexOftheMonth() {
        return firstIndex;
    }

    /** 选中格子 position（不通知监听）；超出月视图则取消选中 */
    public void selectPosition(int position) {
        // Any cell of the grid may be selected, including neighbour-month cells; with 5 rows the
        // valid range is 0..34.
        selected = position >= 0 && position < rows * 7 ? position : -1;
        invalidate();
    }

    /** 同 selectPosition，-1 取消选中 */
    public void selectIndex(int index) {
        selectPosition(index);
    }

    /** 有记录的日期（yyyy-MM-dd），画红点 */
    public void setEventDays(List<String> days) {
        eventDays.clear();
        eventDays.addAll(days);
        invalidate();
    }

    /** 选中的本月日期，未选中本月日期时为 1 号（yyyy-MM-dd） */
    public String getCurrentDayDate() {
        // A selection in a neighbour-month cell, or none at all, falls back to the 1st, since
        // dateAt(firstIndex) is the 1st.
        boolean inMonth = selected >= firstIndex && selected < firstIndex + daysInMonth;
        return CalendarDateUtils.formatDate(dateAt(inMonth ? selected : firstIndex).getTime());
    }

    /** 本月（yyyy-MM） */
    public String getCurrentDayMonth() {
        // The first 7 characters of yyyy-MM-dd are yyyy-MM.
        return CalendarDateUtils.formatDate(firstDay.getTime()).substring(0, 7);
    }

    /** 折叠到 row 行，-1 显示整月 */
    void setFoldedRow(int row) {
        // Redraws only when the row actually changes.
        if (row != foldedRow) {
            foldedRow = row;
            invalidate();
        }
    }

    /** 折叠时显示的行（不超出本月），-1 为整月 */
    private int shownRow() {
        // Clamps to the last row, so folding to row 5 in a 5-row month shows row 4.
        return foldedRow < 0 ? -1 : Math.min(foldedRow, rows - 1);
    }

    private Calendar dateAt(int position) {
        Calendar c = (Calendar) firstDay.clone();
        // The offset may be negative or past the month's end, and Calendar rolls into the
        // neighbour month: with firstIndex 3, position 0 is 3 days before the 1st.
        c.add(Calendar.DAY_OF_MONTH, position - firstIndex);
        return c;
    }

    private float cellHeight() {
        // When folded, the single row takes the whole height; otherwise the height is split evenly
        // across the rows.
        return shownRow() >= 0 ? getHeight() : (float) getHeight() / rows;
    }

    private int positionAt(float x, float y) {
        // Touches outside the view, or before it has a size, select nothing.
        if (getWidth() == 0 || getHeight() == 0 || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        // Column from x: at width 700, x = 350 gives 350 * 7 / 700 = 3.
        int col = (int) (x * 7 / getWidth());
        // When folded, any y maps to the one row on screen.
        int row = shownRow() >= 0 ? shownRow() : (int) (y / cellHeight());
        // Guards against y / cellHeight reaching rows through float rounding at the bottom edge.
        return row < rows ? row * 7 + col : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = cellHeight();
        // The selection circle fills 80% of the shorter cell side.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        float density = getResources().getDisplayMetrics().density;
        // Computed once per draw and compared with each cell's date string.
        String today = CalendarDateUtils.formatDate(Calendar.getInstance().getTime());
        int fromRow = Math.max(shownRow(), 0);
        // Folded mode draws one row; otherwise every row of the month grid.
        int toRow = shownRow() >= 0 ? fromRow + 1 : rows;
        for (int p = fromRow * 7; p < toRow * 7; p++) {
            float cx = (p % 7 + 0.5f) * cellWidth;
            // Subtracting fromRow draws a folded row at the top of the view.
            float cy = (p / 7 - fromRow + 0.5f) * cellHeight;
            Calendar date = dateAt(p);
            String day = CalendarDateUtils.formatDate(date.getTime());
            boolean inMonth = p >= firstIndex && p < firstIndex + daysInMonth;
            // Selection takes priority over the today colour; the number is then drawn white on
            // the filled circle.
            if (p == selected) {
                paint.setColor(COLOR_SELECTED);
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setColor(Color.WHITE);
            } else if (day.equals(today)) {
                paint.setColor(COLOR_TODAY);
            } else {
                paint.setColor(inMonth ? COLOR_TEXT : COLOR_OTHER_MONTH);
            }
            // Shifting by half of ascent plus descent centres the digits vertically on cy.
            canvas.drawText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), cx,
                    cy - (paint.ascent() + paint.descent()) / 2, paint);
            if (eventDays.contains(day)) {
                // The dot turns white on the selected circle so it stays visible against the fill.
                paint.setColor(p == selected ? Color.WHITE : COLOR_EVENT);
                // A 2.5 dp dot placed at 0.7 of the circle radius below the centre.
                canvas.drawCircle(cx, cy + radius * 0.7f, 2.5f * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = positionAt(event.getX(), event.getY());
                // Returning true on ACTION_DOWN is needed for the view to receive the matching
                // ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                int position = positionAt(event.getX(), event.getY());
                // Dragging from one cell to another, or ending outside the view, selects nothing.
                if (position >= 0 && position == downPosition) {
                    // Selecting before notifying lets the listener read the new selection, for
                    // example through getCurrentDayDate.
                    selectPosition(position);
                    if (listener != null) {
                        listener.onDateSelected(position, dayState(position));
                    }
                }
                downPosition = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Clears the pending tap so a cancelled gesture cannot select on a later
                // ACTION_UP.
                downPosition = -1;
                return true;
            default:
                return true;
        }
    }

    private CalendarDayState dayState(int position) {
        CalendarDayState state = new CalendarDayState();
        // Only the date is set on the state passed to the listener.
        state.setDate(dateAt(position).getTime());
        return state;
    }
}
