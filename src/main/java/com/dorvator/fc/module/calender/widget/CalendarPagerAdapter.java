/*
 * Feeds a ViewPager from a fixed pool of CalendarView pages that are reused in turn, so the pager
 * can move radius months either side of a start month. instantiateItem picks pool slot position %
 * pool size and reloads that view for the month offset position - radius. It then puts the view
 * back into its slot in the list and re-adds it to the container. destroyItem does nothing, so
 * pages stay attached until their slot is reused. getCalendarView reads the same list.
 */
package com.dorvator.fc.module.calender.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter {

    private List<View> views; //显示内容的集合
    private Context context;
    private int viewCount=3; //缓存view的数量


    private int radius; //半径，即向左滚动的数目
    private int year;   //年份
    private int month;  //月份
    private int day;    //日期

    public CalendarPagerAdapter(Context context,List<View> views,int radius,Calendar calendar){
        this.context=context;
        this.views=views;
        this.viewCount=views.size();
        this.radius=radius;
        this.year=calendar.get(Calendar.YEAR);
        this.month=calendar.get(Calendar.MONTH);
        this.day=calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getCount() {
        // Pages run from offset -radius to +radius around the start month; e.g. radius 5 gives 11
        // pages, with the start month at position 5.
        return radius*2+1;
    }
    /**
     * Skips the month reload on the very first instantiateItem call only; every later call reloads
     * the reused view.
     */
    boolean first=true;


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // With a pool of 3, positions 4, 5 and 6 map to slots 1, 2 and 0, so one view serves every
        // third page.
        View view=views.get(position%viewCount);

        //使用动态添加view时，注意要判断有没有被添加过

        CalendarView calendarView=(CalendarView)view;
        if(calendarView!=null){
            if(!first){
                calendarView.updateMonth(context, position - radius, year, month);
                // Moves the reloaded view back to its own slot index, so getCalendarView finds it
                // at that index.
                views.remove(view);
                views.add(position%viewCount, calendarView);
                container.removeView(view);
            }else{
                first=false;
            }
            // A view can have only one parent, so a pooled view still attached elsewhere is
            // detached before addView.
            ViewGroup parent = (ViewGroup)calendarView.getParent();
            if (parent != null)
            {
                parent.removeView(calendarView);
            }

            container.addView(calendarView);
        }

        return calendarView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * 获取指定视图
     */
    public CalendarView getCalendarView(int position){
        CalendarView view=null;
        if(views!=null && views.size()>0){
            // position indexes the view list directly, not the pager, so it must be below the list
            // size.
            view=(CalendarView)views.get(position);
        }
        return view;
    }
}
