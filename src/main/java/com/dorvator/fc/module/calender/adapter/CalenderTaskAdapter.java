/*
 * Shows each task of a schedule row: its name, its length in days, its start and end dates, and
 * two progress bars. One bar counts courses learned out of the total; the other counts questions
 * answered out of the total. Each bar is an ImageView scaled horizontally by a ScaleAnimation to
 * the fraction done. CalenderAdapter creates one instance per row and fills its list before
 * notifying it.
 */
package com.dorvator.fc.module.calender.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.model.bean.CalenderTaskList;

import java.util.ArrayList;

/**
 * 日程表适配器（底部任务层）
 *
 */
public class CalenderTaskAdapter extends BaseAdapter {

    private ArrayList<CalenderTaskList> taskList;
    private Context context;

    public CalenderTaskAdapter(Context context , ArrayList<CalenderTaskList> taskList){
        this.context = context;
        this.taskList = taskList;
    }

    @Override
    public int getCount() {
        return taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(context , R.layout.item_item_calender, null);

        TextView kemuContentTv = (TextView) ViewHolder.get(convertView, R.id.calender_kemu_content_tv);
        TextView zhouqiTv = (TextView) ViewHolder.get(convertView, R.id.calender_renwu_zhouqi_tv);
        TextView zhouqiJiezhiTv = (TextView) ViewHolder.get(convertView, R.id.calender_renwu_zhouqi_jiezhi_tv);

        TextView wk_yi_tv = (TextView) ViewHolder.get(convertView, R.id.calender_wk_ok_tv);
        TextView wk_all_tv = (TextView) ViewHolder.get(convertView, R.id.calender_wk_all_tv);

        TextView tw_yi_tv = (TextView) ViewHolder.get(convertView, R.id.calender_tw_ok_tv);
        TextView tw_all_tv = (TextView) ViewHolder.get(convertView, R.id.calender_tw_all_tv);

        ImageView wk_all_iv = (ImageView) ViewHolder.get(convertView, R.id.wei_ke_juxing_iv);
        ImageView tw_all_iv = (ImageView) ViewHolder.get(convertView, R.id.ti_wen_juxing_iv);

        // These four counts drive both the text labels and the two progress bars below.
        int courseOverCount = taskList.get(position).getCourseOverCount();
        int courseCount = taskList.get(position).getCourseCount();
        int answerCount = taskList.get(position).getReplyCount();
        int answerAllCount = taskList.get(position).getQuestCount();

        kemuContentTv.setText(taskList.get(position).getName());

        // Concatenating with the empty string turns the day count into text, e.g. 7 becomes 7.
        String dataCount = ("" + taskList.get(position).getDateNum()).trim();
        // Only the part before the first space is kept; a value with no space is used whole, and a
        // null start or end date throws here.
        String startData = taskList.get(position).getStartDate().trim().split(" ")[0];
        String endData = taskList.get(position).getEndDate().trim().split(" ")[0];

        zhouqiTv.setText("任务周期：" + dataCount + "天");
        zhouqiJiezhiTv.setText(startData + "~" + endData);

        wk_yi_tv.setText("已学" + courseOverCount + "节");
        wk_all_tv.setText("共" + courseCount + "节");

        tw_yi_tv.setText("已解答" + answerCount + "个");
        tw_all_tv.setText("共" + answerAllCount + "个");

        float wkFloat = 0f;
        // A courseCount of 0 skips the division, so the bar scales to 0 and its background is left
        // as it was.
        if (courseCount != 0){
            //若为整数 , 直接为圆形
            if (courseOverCount % courseCount == 0)
                wk_all_iv.setBackgroundResource(R.drawable.yuanjiao);
            else
                wk_all_iv.setBackgroundResource(R.drawable.yuanjiao_juxing);

            // The cast comes before the division, so 2 of 5 gives 0.4 rather than the integer
            // result 0.
            wkFloat = (float) courseOverCount / courseCount;
        }

        // X scales from 0 to the fraction while Y stays at 1, with the default pivot at the left
        // edge; no duration is set, so the bar takes its final width at once.
        ScaleAnimation wkAnnimation = new ScaleAnimation(0f , wkFloat , 1f, 1f);
        // Without fill-after, the view would return to full width once the animation ends.
        wkAnnimation.setFillAfter(true);
        wk_all_iv.startAnimation(wkAnnimation);

        float twFloat = 0f;
        // Same rule as the course bar: 0 questions avoids the division and leaves the bar at 0,
        // and 3 of 4 gives 0.75 with the yuanjiao_juxing background.
        if (answerAllCount != 0){
            //若为整数 , 直接为圆形
            if (answerCount % answerAllCount == 0)
                tw_all_iv.setBackgroundResource(R.drawable.yuanjiao);
            else
                tw_all_iv.setBackgroundResource(R.drawable.yuanjiao_juxing);

            twFloat = (float) answerCount /answerAllCount;
        }

        ScaleAnimation twAnnimation = new ScaleAnimation(0f , twFloat , 1f , 1f);
        twAnnimation.setFillAfter(true);
        tw_all_iv.startAnimation(twAnnimation);

        return convertView;
    }
}
