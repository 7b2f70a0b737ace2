/*
 * Lists course videos from WeiKeList records, each row showing the cover image from imgPath, the
 * name and the author. The list is held by reference and read on every getCount and getView call,
 * so changes to it appear once notifyDataSetChanged runs.
 */
package com.dorvator.fc.module.weike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.common.utils.ImageLoaderTool;
import com.dorvator.fc.model.bean.WeiKeList;

import java.util.ArrayList;

public class WeiKeAdapter extends BaseAdapter {

    private ArrayList<WeiKeList> weiKeList;
    private Context context;

    public WeiKeAdapter(Context context , ArrayList<WeiKeList> weiKeList){
        this.context = context;
        this.weiKeList = weiKeList;
    }

    @Override
    public int getCount() {
        return weiKeList.size();
    }

    @Override
    public Object getItem(int position) {
        return weiKeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when none is recycled; the child views are then looked up
        // through ViewHolder.get.
        if (convertView == null)
            convertView = View.inflate(context , R.layout.item_weike , null);

        ImageView video_img = (ImageView) ViewHolder.get(convertView, R.id.video_img);
        TextView video_weike_tv = (TextView) ViewHolder.get(convertView, R.id.video_weike_name);
        TextView video_school_tv = (TextView) ViewHolder.get(convertView, R.id.video_school_name);

        // The image is loaded on every bind with default_video_item as the fallback, so a recycled
        // row gets the current video's cover.
        ImageLoaderTool.loadImage(weiKeList.get(position).getImgPath(), video_img, R.drawable.default_video_item);
        video_weike_tv.setText(weiKeList.get(position).getName());
        // The author text is placed in the view with id video_school_name.
        video_school_tv.setText(weiKeList.get(position).getAuthor());
        return convertView;
    }
}
