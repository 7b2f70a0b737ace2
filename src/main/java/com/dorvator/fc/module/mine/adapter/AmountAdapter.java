/*
 * Grid adapter over a list of AccountMoney entries that shows each entry's current and earlier
 * price behind a fixed prefix, the earlier one struck through. A single selected position, set
 * from outside, switches that cell to the checked icon and white text; every other cell gets the
 * unchecked icon with blue and qianhui colours. After setSelectedPosition the adapter has to be
 * refreshed, as with any BaseAdapter, before the change shows.
 */
package com.dorvator.fc.module.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.model.bean.AccountMoney;

import java.util.ArrayList;

public class AmountAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AccountMoney> amounts;
	
	public AmountAdapter(Context context, ArrayList<AccountMoney> amounts) {
		this.context = context;
		this.amounts = amounts;
	}
	
	/**
	 * -1 matches no position, so until a selection is made every cell is drawn unselected.
	 */
	private int selectedPosition = -1;//选中的位置
	public void setSelectedPosition(int position){
		// There is no bounds check; an out-of-range value simply leaves every cell unselected.
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return amounts.size();
	}

	@Override
	public Object getItem(int location) {
		return amounts.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused as they are, so every field below, icon and colours
			// included, is set on each call to clear what the previous row left.
			convertView = View.inflate(context, R.layout.item_gridview, null);
		}
		ImageView ck_icon = ViewHolder.get(convertView, R.id.gv_iv);
		TextView now_jine = ViewHolder.get(convertView, R.id.now_jine_tv);
		TextView pre_jine = ViewHolder.get(convertView, R.id.pre_jine_tv);
		//打印中间横线
		pre_jine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		now_jine.setText("\uffe5"+amounts.get(position).getNowPrice());
		pre_jine.setText("\uffe5"+amounts.get(position).getBeforePrice());
		if(selectedPosition == position){
			ck_icon.setImageResource(R.drawable.gv_ok);
			now_jine.setTextColor(context.getResources().getColor(R.color.white));
			pre_jine.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			ck_icon.setImageResource(R.drawable.gv_no);
			now_jine.setTextColor(context.getResources().getColor(R.color.blue));
			pre_jine.setTextColor(context.getResources().getColor(R.color.qianhui));
		}
		return convertView;
	}
}
