/*
 * Adapter for the detail lines nested in each OrderListAdapter row, showing the course name and a
 * price with a fixed prefix and two decimals. It binds the same layout in the same way as
 * OrderDetailsAdapter.
 */
package com.dorvator.fc.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.model.bean.OrderDetailsList;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderSecondAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<OrderDetailsList> items;

	public OrderSecondAdapter(Context context, ArrayList<OrderDetailsList> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_order_list_content, null);
		}
		TextView nametv = ViewHolder.get(convertView, R.id.name_tv);
		TextView pricetv = ViewHolder.get(convertView, R.id.money_tv);
		nametv.setText(items.get(position).getCourseName());
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// A price of 0.5 shows as the prefix then "0.50". When built by OrderListAdapter, the list
		// read here is that row's copy, so later changes to the order's own detail list do not
		// show.
		pricetv.setText("\uffe5"+decimalFormat.format(items.get(position).getPrice()));

		return convertView;
	}

}
