/*
 * Fills a schedule list in which each row shows one subject with its icon, a vertical list of task
 * items and a horizontal strip of self-study items. For each row, getView creates new lists along
 * with new CalenderTaskAdapter and CalenderSelfStudyAdapter instances. It then copies the row's
 * getData() tasks and getData1() self-study entries into those lists and notifies the nested
 * adapters. The self-study area is hidden when there is nothing to show.
 */
package com.dorvator.fc.module.calender.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.model.bean.CalenderList;
import com.dorvator.fc.model.bean.CalenderSelfStudyList;
import com.dorvator.fc.model.bean.CalenderTaskList;
import com.dorvator.fc.module.calender.widget.HorizontalListView;
import com.dorvator.fc.module.mine.view.CustomListView;

import java.util.ArrayList;

/**
 * 日程表适配器（宏观）
 *
 */
public class CalenderAdapter extends BaseAdapter {

    /**
     * Stored as passed, not copied; getCount and getView read it on every call, so it must not be
     * null and changes to it show after notifyDataSetChanged.
     */
    private ArrayList<CalenderList> calenderList;
    private Context context;

    public CalenderAdapter(Context context , ArrayList<CalenderList> calenderList){
        this.context = context;
        this.calenderList = calenderList;
    }

    @Override
    public int getCount() {
        return calenderList.size();
    }

    @Override
    public Object getItem(int position) {
        return calenderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated only when there is no recycled view to reuse; the child views
        // are then fetched through ViewHolder.get.
        if (convertView == null)
            convertView = View.inflate(context , R.layout.item_calender, null);

        ImageView kemu_iv = (ImageView) ViewHolder.get(convertView, R.id.calender_kemu_iv);
        LinearLayout self_ll = (LinearLayout) ViewHolder.get(convertView , R.id.item_self_ll);
        TextView kemu_tv = (TextView) ViewHolder.get(convertView, R.id.calender_kemu_tv);
        // The type text serves both as the label and as the key for the icon; because each
        // comparison is made on the literal, a null type matches nothing and throws nothing.
        kemu_tv.setText(calenderList.get(position).getType());

        //物理 ， 化学  ， 语文  ， 英语  ， 数学
        if ("化学".equals(calenderList.get(position).getType()))
            kemu_iv.setImageResource(R.drawable.huaxue);
        else if ("数学".equals(calenderList.get(position).getType()))
            kemu_iv.setImageResource(R.drawable.shuxue);
        else if ("语文".equals(calenderList.get(position).getType()))
            kemu_iv.setImageResource(R.drawable.yuwen);
        else if ("英语".equals(calenderList.get(position).getType()))
            kemu_iv.setImageResource(R.drawable.yingyu);
        else if ("物理".equals(calenderList.get(position).getType()))
            kemu_iv.setImageResource(R.drawable.wuli);

        // New lists and adapters are built on every call, so a recycled row starts with empty
        // nested lists. Each nested adapter keeps a reference to its list, which is why items are
        // added afterwards and notifyDataSetChanged is then called.
        ArrayList<CalenderTaskList> taskArray = new ArrayList<>();
        ArrayList<CalenderSelfStudyList> selfArray = new ArrayList<>();

        CustomListView item_lv = (CustomListView) ViewHolder.get(convertView, R.id.item_item_lv);
        CalenderTaskAdapter taskAdapter = new CalenderTaskAdapter(context , taskArray);
        item_lv.setAdapter(taskAdapter);

        HorizontalListView hlv = (HorizontalListView) ViewHolder.get(convertView, R.id.calender_hlv);
        CalenderSelfStudyAdapter selfAdapter = new CalenderSelfStudyAdapter(context , selfArray);
        hlv.setAdapter(selfAdapter);

        // There are four cases, based on which of data and data1 are null. The self-study area is
        // visible whenever data1 holds items and hidden otherwise.
        if (calenderList.get(position).getData() != null && calenderList.get(position).getData1() != null) {

            // For example, two self-study items give VISIBLE, while an empty but non-null data1
            // gives GONE.
            self_ll.setVisibility(calenderList.get(position).getData1().size() > 0 ? View.VISIBLE : View.GONE);

            //任务层或自学层有数据
            if (calenderList.get(position).getData().size() > 0 || calenderList.get(position).getData1().size() > 0){
                // Either list may be empty: its loop then adds nothing.
                for (int i = 0 ; i < calenderList.get(position).getData().size() ; i++){
                    // Inserting at index i into a list that started empty and grows by one per
                    // step is the same as appending, so the original order is kept.
                    taskArray.add(i , calenderList.get(position).getData().get(i));
                }
                for (int j = 0 ; j < calenderList.get(position).getData1().size() ; j++){
                    selfArray.add(j , calenderList.get(position).getData1().get(j));
                }
                // Both nested adapters are told about the copied items; if both source lists are
                // empty, this block is skipped and both nested lists stay empty.
                taskAdapter.notifyDataSetChanged();
                selfAdapter.notifyDataSetChanged();
            }

        }
        else if (calenderList.get(position).getData() != null && calenderList.get(position).getData1() == null){

            // With data1 null there is nothing for the strip to show, so its container is hidden.
            self_ll.setVisibility(View.GONE);

            //任务层有数据且自学层无数据
            if (calenderList.get(position).getData().size() > 0){
                for (int i = 0 ; i < calenderList.get(position).getData().size() ; i++){
                    taskArray.add(i , calenderList.get(position).getData().get(i));
                }
                taskAdapter.notifyDataSetChanged();
            }
        }
        else if (calenderList.get(position).getData() == null && calenderList.get(position).getData1() != null){

            // With data null the task list stays empty; only the self-study strip can receive
            // items.
            self_ll.setVisibility(calenderList.get(position).getData1().size() > 0 ? View.VISIBLE : View.GONE);

            //任务层无数据且自学层有数据
            if (calenderList.get(position).getData1().size() > 0){
                for (int i = 0 ; i < calenderList.get(position).getData1().size() ; i++){
                    selfArray.add(i ,calenderList.get(position).getData1().get(i));
                }
                selfAdapter.notifyDataSetChanged();
            }
        }
        else self_ll.setVisibility(View.GONE);

        // When both data and data1 are null, the row shows only the subject, with the self-study
        // area hidden.
        return convertView;
    }
}
