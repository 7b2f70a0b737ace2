/*
 * Supplies the horizontal strip of self-study images inside one schedule row. Each cell loads the
 * item's imgPath through ImageLoaderTool, with defalut_item as the fallback drawable.
 * CalenderAdapter creates one instance per row and fills its list before calling
 * notifyDataSetChanged.
 */
package com.dorvator.fc.module.calender.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.common.utils.ImageLoaderTool;
import com.dorvator.fc.model.bean.CalenderSelfStudyList;

import java.util.ArrayList;

public class CalenderSelfStudyAdapter extends BaseAdapter {

    private ArrayList<CalenderSelfStudyList> selfStudyList;
    private Context context;

    public CalenderSelfStudyAdapter(Context context , ArrayList<CalenderSelfStudyList> selfStudyList){
        this.context = context;
        // The list is kept by reference, so items CalenderAdapter adds after construction appear
        // once notifyDataSetChanged runs.
        this.selfStudyList = selfStudyList;
    }

    @Override
    public int getCount() {
        return selfStudyList.size();
    }

    @Override
    public Object getItem(int position) {
        return selfStudyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(context , R.layout.item_more_calender, null);

        ImageView hlv_iv = (ImageView) ViewHolder.get(convertView, R.id.hlv_iv);

        // The image is loaded again on every bind, so a recycled cell gets the current item's
        // picture rather than the previous one.
        ImageLoaderTool.loadImage(selfStudyList.get(position).getImgPath(), hlv_iv ,
                R.drawable.defalut_item);
        return convertView;
    }
}
