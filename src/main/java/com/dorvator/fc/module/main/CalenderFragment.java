/*
 * Calendar tab with a month grid in a ViewPager and, below it, the learning detail list for one
 * day. createView reads an optional "date" argument in yyyy-MM-dd form, finds the views and builds
 * the calendar, selecting that date or yesterday. initView then requests the month's marked days
 * and, for a past day, that day's details. Responses reach CalenderCallback and RedPointCallback,
 * and page changes, layout and the delayed refresh reach listener classes; all of them receive
 * this fragment. eventDays and calenderList are shared lists that the two load methods clear
 * before each request.
 */
package com.dorvator.fc.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.base.fragment.BaseFragment;
import com.dorvator.fc.common.pay.PayCallback;
import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;
import com.dorvator.fc.model.bean.CalenderList;
import com.dorvator.fc.module.calender.adapter.CalenderAdapter;
import com.dorvator.fc.module.calender.utils.CalendarDateUtils;
import com.dorvator.fc.module.calender.widget.CalendarPagerAdapter;
import com.dorvator.fc.module.calender.widget.CalendarView;
import com.dorvator.fc.module.calender.widget.ContainerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalenderFragment extends BaseFragment implements AdapterView.OnItemClickListener,PayCallback{

    // 标题栏
    TitleBar titleBar;
    CalendarPagerAdapter pagerAdapter;
    private String selectedDate = "";           // 选中的日期
    private String currentDate = "";            // 传递进来的日期
    private String initialDate = "";            // 传递进来的日期，原有值不变动
    /**
     * Month views handed to CalendarPagerAdapter; initCalendar adds three.
     */
    List<View> pageViews = new ArrayList<View>();
    /**
     * Days to mark on the grid; cleared at the start of every month request and passed to a
     * CalendarView by applyEventDays.
     */
    List<String> eventDays = new ArrayList<String>();
    private ViewPager viewPager;
    // 当前所在的页面索引
    private int currentPage = 120;
    boolean isLoading = false;
    /**
     * date view
     */
    CalendarView calendarView;
    private ListView listView;
    CalenderAdapter adapter;
    ArrayList<CalenderList> calenderList;
    ContainerLayout containerLayout;
    ProgressBar progressBar;
    LinearLayout contentLayout;

    /**
     * 初始化日历
     */
    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();
        Log.e("----itemDynamicDate3",selectedDate+"===");
        int year, month, day;

        // A given date is split on "-" into year, month and day. Calendar months are zero-based,
        // so a month field of 05 becomes 4, and the title is the first seven characters, the
        // yyyy-MM part.
        if (!TextUtils.isEmpty(selectedDate) && selectedDate != null) {
            String[] params = selectedDate.split("-");
            titleBar.setTitle(selectedDate.trim().substring(0, 7));
            year = Integer.parseInt(params[0]);
            month = Integer.parseInt(params[1]) - 1;
            day = Integer.parseInt(params[2]);
            calendar.set(year, month, day);
        } else {// 初始化的时间...
            titleBar.setTitle(CalendarDateUtils.formatDate(calendar.getTime()).trim().substring(0, 7));
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
        }

        int current = 0;
        int currentAdd = 3;

        // Builds three CalendarViews, all for the same year and month, with page index 0 to 2;
        // only the first gets the row count and the initial selection.
        for (int i = current; i < currentAdd; i++) {
            CalendarView calendarView = new CalendarView(getActivity(), i, year, month);

            calendarView.setOnCalendarClickListener(new CalenderDateSelectListener(this));
            if (i == 0) {
                this.calendarView = calendarView;
                // Row count is getColorDataPosition() divided by 7 with integer division, e.g. 35
                // gives 5.
                containerLayout.setRowNum(calendarView.getColorDataPosition() / 7);

                if (selectedDate != null && !selectedDate.equals("")) {// 给定的选中的时间
                    String preDate = selectedDate;
                    // selectedDate is emptied once applied, so this branch selects the argument
                    // date only once per value read in createView.
                    selectedDate = "";
                    // The selected cell is getIndexOftheMonth() plus the day minus one; for day 17
                    // with an index of 3 that is cell 19.
                    int preDay = Integer.parseInt(preDate.split("-")[2]) - 1;
                    Log.e("------preDay>>>", preDate+"==="+preDay);
                    calendarView.selectPosition(calendarView.getIndexOftheMonth() + preDay);
                } else {// 没传过来时间的做法
                    // Without a date, yesterday is selected. On the first day of a month, the cell
                    // just before getIndexOftheMonth() is selected instead.
                    String preDayStr = getPreviousDateString(new Date(System.currentTimeMillis()));
                    Log.e("------preDayStr>>>", preDayStr+"==="+calendarView.getIndexOftheMonth()+"==="+isFirstDayOfMonth());
                    String[] dayStr = preDayStr.split("-");
                    if (isFirstDayOfMonth()) {  //如果当前是本月第一天则选中前一天
                        calendarView.selectPosition(calendarView.getIndexOftheMonth() - 1);
                    } else {
                        // Otherwise yesterday's day of month minus one is added to the index; for
                        // example, yesterday being the 9th with an index of 2 gives cell 10.
                        calendarView.selectPosition(Integer.parseInt(dayStr[2]) - 1 + calendarView.getIndexOftheMonth());
                    }
                }

            }
            pageViews.add(calendarView);// 这个添加的View集合...
        }

        // The adapter receives the views, the start page and the Calendar set to the displayed
        // date. setCurrentItem follows setAdapter so that the pager already has pages to move to.
        pagerAdapter = new CalendarPagerAdapter(getActivity(), pageViews, currentPage, calendar);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);

        viewPager.addOnPageChangeListener(new CalenderPageChangeListener(this));
        Handler handler = new Handler(getActivity().getMainLooper());
        // CalenderRefreshTask runs on the main looper one second after setup.
        handler.postDelayed(new CalenderRefreshTask(this), 1000L);
    }

    /**
     * initialize title bar
     */
    private void initTitleBar(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.activity_main_calender_titlebar);
        titleBar.setLeftVisibility(View.GONE);
        titleBar.setRightVisibility(View.GONE);
    }



    /**
     * Passes the fragment's shared eventDays list to the given month view; the log shows how many
     * days the list holds at that moment.
     */
    void applyEventDays(CalendarView calendarView) {
        Log.e("---eventDays.size--->", eventDays.size()+"===");
        calendarView.setEventDays(eventDays);// 添加日历的事件日期..
    }

    @Override
    public View createView(Bundle savedInstanceState) {

        // All three date fields start from the same "date" argument. selectedDate is used up by
        // initCalendar, currentDate drives initView's requests, and initialDate keeps the value as
        // given. Without arguments all three stay empty.
        if(getArguments()!=null){
            selectedDate= getArguments().getString("date");
            currentDate= getArguments().getString("date");
            initialDate = getArguments().getString("date");
        }

        view = View.inflate(getActivity(), R.layout.fragment_calender, null);

        // The title bar, container and pager must be found before initCalendar runs, since it sets
        // the title and uses the container and pager.
        initTitleBar(view);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_ll);

        containerLayout = (ContainerLayout) view.findViewById(R.id.container);
        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CalenderLayoutListener(this));

        viewPager = (ViewPager) view.findViewById(R.id.vp_calender);//ViewPage日历
        listView = (ListView) view.findViewById(R.id.view_content);//学习详情列表
        calenderList = new ArrayList<>();
        adapter = new CalenderAdapter(getActivity(), calenderList);
        listView.setAdapter(adapter);

        initCalendar();
        return view;
    }

    @Override
    public void initView() {

        Log.e("----itemDynamicDate2--",currentDate+"====");
        // The month request uses the yyyy-MM prefix of currentDate, or the current month when no
        // date was given.
        if(TextUtils.isEmpty(currentDate)){
            loadMonthData(getCurrentMonth(),currentPage);
        }else{
            loadMonthData(currentDate.trim().substring(0,7),currentPage);
        }

        String preDate = getPreviousDateString(new Date(System.currentTimeMillis()));

        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        String today = date.format(new Date());
        // The day shown is the given date, or yesterday when none was given.
        String shownDate = TextUtils.isEmpty(currentDate) ? preDate : currentDate;

        // java.sql.Date.valueOf parses yyyy-MM-dd and throws IllegalArgumentException on other
        // formats. For today or a later day no request is made: the list is cleared and shown
        // empty, and the progress bar is hidden.
        if(java.sql.Date.valueOf(shownDate).after(java.sql.Date.valueOf(today))||(java.sql.Date.valueOf(today).equals(java.sql.Date.valueOf(shownDate)))){
            calenderList.clear();
            adapter.notifyDataSetChanged();
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }else {
            Log.e("----itemDynamicDate2",currentDate+"====");
            if(TextUtils.isEmpty(currentDate)){
                loadDayData(preDate);
            }else {
                loadDayData(currentDate);
            }
        }
    }

    /**
     * 获得当前的年月
     */
    public String getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH) +1;

        // Calendar.MONTH is zero-based, hence the +1; months below 10 get a leading zero, so March
        // becomes "03".
        return mYear + "-" + (mMonth < 10 ? "0" + mMonth : mMonth);
    }

    /**
     * 加载打卡详情列表
     */
    void loadDayData(String dayData) {
        Log.e("------loadData==dayData", dayData);
        // Offline, only a toast is shown, and the current list, content and progress state are
        // left as they were.
        if (!Tools.isNetWorkAvailable(getActivity())) {
            UI.showTost(getActivity(), "网络异常，请稍后重试");
        } else {
            // Clears the list and swaps the content for the progress bar before the request;
            // CalenderCallback receives the response.
            calenderList.clear();
            adapter.notifyDataSetChanged();
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            // The method name is both a query parameter and the input to UrlUtils.getSign, so the
            // two must match.
            params.put("method", "detailedLearn");
            params.put("sign", UrlUtils.getSign("detailedLearn"));
            params.put("id", ("" + MyApplication.getInstance().user.getId()).trim());
            params.put("date", dayData);
            Log.e("----url","http://api.learning.example/parents/detailedLearn?"+params);
            XUtil.Get("http://api.learning.example/parents/detailedLearn?", params, new CalenderCallback(this));
        }
    }

    /**
     * 加载日历注点
     */
    void loadMonthData(String monthData, final int position) {
        if (!Tools.isNetWorkAvailable(getActivity())) {
            UI.showTost(getActivity(), "网络异常，请稍后重试");
        } else {
            // Clears eventDays before the request, and passes the page position to
            // RedPointCallback along with the response.
            eventDays.clear();
            adapter.notifyDataSetChanged();
            Map<String, String> params = new HashMap<>();
            params.put("method", "calendarPoint");
            params.put("sign", UrlUtils.getSign("calendarPoint"));
            params.put("id", ("" + MyApplication.getInstance().user.getId()).trim());
            params.put("month", monthData);
            Log.e("----url","http://api.learning.example/parents/calendarPoint?"+params);
            XUtil.Get("http://api.learning.example/parents/calendarPoint?", params, new RedPointCallback(this, position));
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 获取前一天的日期
     */
    public String getPreviousDateString(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);// 设置传递进去的日期。如果不设置的话默认是取当前日期
        // Calendar.add rolls over month and year boundaries, so the first day of a month yields
        // the last day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, -1);
        Date resultDate = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(resultDate);
    }

    /**
     * 判断当前天是否是当月的第一天
     */
    public boolean isFirstDayOfMonth() {
        Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DATE);
        return mDay==1;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
