/*
 * List adapter for account history rows, showing each entry's name, date string and a signed
 * amount formatted to two decimals. The entry's type decides the sign.
 */
package com.dorvator.fc.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.model.bean.ConsumerDetailsList;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ConsumerDetailsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ConsumerDetailsList> items;
	
	public ConsumerDetailsAdapter(Context context, ArrayList<ConsumerDetailsList> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_consumer_details, null);
		}
		TextView contentText = ViewHolder.get(convertView, R.id.list_content_tv);
		TextView dateText = ViewHolder.get(convertView, R.id.list_date_tv);
		TextView moneyText = ViewHolder.get(convertView, R.id.list_jine_tv);
		String amount = "";
		// A new formatter is built for each row; the pattern also rounds, so 3.456 shows as 3.46.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
		// Type 1 gives "+" and type 2 "-", so a pay price of 12.5 becomes "+12.50" or "-12.50";
		// any other type leaves the amount empty and that row shows no money text.
		if(items.get(position).getType() == 1){
			amount = "+" + decimalFormat.format(items.get(position).getPayPrice());//format 返回的是字符串
		}else if(items.get(position).getType() == 2){
			amount = "-" + decimalFormat.format(items.get(position).getPayPrice());//format 返回的是字符串
		}
		contentText.setText(items.get(position).getName());
		dateText.setText(items.get(position).getStrDate());
		moneyText.setText(amount);
		return convertView;
	}

}
