/*
 * List adapter for items awaiting payment that shows each item's name and buy price to two
 * decimals, plus a check icon. Checked state is not held here: it comes from the shared
 * AppStore.selectedMap, keyed by row position, so any change to that map shows the next time a row
 * is drawn.
 */
package com.dorvator.fc.module.mine.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.common.utils.AppStore;
import com.dorvator.fc.model.bean.OkOrderInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OkOrderAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<OkOrderInfo> items;
	private Handler handler;
	
	public OkOrderAdapter(Context context, ArrayList<OkOrderInfo> items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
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
			convertView = View.inflate(context, R.layout.item_pay_msg, null);
		}
		ImageView check_iv = ViewHolder.get(convertView, R.id.check_iv);
		TextView goods_tv = ViewHolder.get(convertView, R.id.goods_tv);
		TextView money_tv = ViewHolder.get(convertView, R.id.goods_price_tv);
		goods_tv.setText(items.get(position).getItemName());
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// A buy price of 8 becomes "8.00".
		money_tv.setText(decimalFormat.format(items.get(position).getBuyPrice()));

		// A row counts as checked when the map has any non-null value for its position; the value
		// itself is not read. Keys are positions, so reordering the items would move the marks to
		// other rows.
		if(AppStore.selectedMap.get(position) != null){
			check_iv.setImageResource(R.drawable.pay_msg_ok);
		}else{
			check_iv.setImageResource(R.drawable.pay_msg_no);
		}
		
		return convertView;
	}
}
