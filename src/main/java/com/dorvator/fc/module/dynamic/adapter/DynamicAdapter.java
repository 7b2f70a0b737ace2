/*
 * Lists timeline entries, each row showing the entry's date string followed by a fixed time and a
 * pair of images marking whether it was studied. A state of 1 picks the ok_study images; any other
 * value, including 0, picks the no_study images. The list is held by reference and read on every
 * getCount and getView call.
 */
package com.dorvator.fc.module.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.model.bean.DynamicList;

import java.util.ArrayList;

/**
 * 动态适配器
 *
 */
public class DynamicAdapter extends BaseAdapter {

    private ArrayList<DynamicList> dynamicList;
    private Context context;

    public DynamicAdapter(Context context, ArrayList<DynamicList> dynamicList) {
        this.context = context;
        this.dynamicList = dynamicList;
    }

    @Override
    public int getCount() {
        return dynamicList.size();
    }

    @Override
    public Object getItem(int position) {
        return dynamicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when none is recycled; the three child views are fetched
        // through ViewHolder.get.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.item_dynamic, null);
        TextView date_tv = (TextView) ViewHolder.get(convertView, R.id.dynamic_date_tv);
        ImageView con_iv = (ImageView) ViewHolder.get(convertView, R.id.dynamic_con_iv);
        ImageView right_iv = (ImageView) ViewHolder.get(convertView, R.id.dynamic_right_iv);

        // The time shown is the literal 9:00, not read from the entry; a null date string prints
        // as null 9:00.
        date_tv.setText(dynamicList.get(position).getStrDate() + " 9:00");
        //0:未学习   1：已学习
        if (dynamicList.get(position).getState() == 1) {
            con_iv.setImageResource(R.drawable.ok_study_left);
            right_iv.setImageResource(R.drawable.ok_study);
        } else {
            con_iv.setImageResource(R.drawable.no_study_left);
            right_iv.setImageResource(R.drawable.no_study);
        }
        return convertView;
    }
}
