/*
 * Order list adapter where each row shows an order number, a date string and an amount, and embeds
 * a CustomListView of that order's detail lines. The values come from OrderFirstList's generic
 * getters: getData gives the order number, getType the date text and getMsg the amount. Each bind
 * attaches fresh listeners, so tapping the number area or a detail line opens OrderDetailsActivity
 * through OrderNumClickListener or OrderItemClickListener.
 */
package com.dorvator.fc.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.view.ViewHolder;
import com.dorvator.fc.model.bean.OrderFirstList;
import com.dorvator.fc.model.bean.OrderDetailsList;
import com.dorvator.fc.module.mine.view.CustomListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {

    /**
     * These fields are package-private so the two click listeners can read the context and the
     * order list.
     */
    Context context;
    ArrayList<OrderFirstList> orders;

    public OrderListAdapter(Context context, ArrayList<OrderFirstList> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_list, null);
        }
        TextView numtv = ViewHolder.get(convertView, R.id.order_list_num_tv);
        TextView datetv = ViewHolder.get(convertView, R.id.order_list_date_tv);
        TextView moneytv = ViewHolder.get(convertView, R.id.order_list_money_tv);
        numtv.setText("\u8ba2\u5355\u53f7\uff1a" + orders.get(position).getData());
        datetv.setText(orders.get(position).getType());
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // getMsg has to hold a number: "25" is shown as "25.00", while null throws
        // NullPointerException and non-numeric text throws NumberFormatException, ending the bind.
        moneytv.setText(decimalFormat.format(Double.parseDouble(orders.get(position).getMsg())));
        //订单号点击事件
        LinearLayout ll = ViewHolder.get(convertView, R.id.order_num_ll);
        // A new listener for each bind carries this row's position, replacing the one a recycled
        // view kept from its previous row.
        ll.setOnClickListener(new OrderNumClickListener(this, position));

        CustomListView listView = ViewHolder.get(convertView, R.id.order_list_details_lv);
        // The detail entries are copied into a new list that both the nested adapter and its click
        // listener share, so a clicked position maps to the entry shown. getData1 is called on
        // each loop step, so it has to return a non-null list.
        ArrayList<OrderDetailsList> orderDetailsList = new ArrayList<>();
        for (int i = 0; i < orders.get(position).getData1().size(); i++) {
            orderDetailsList.add(i, orders.get(position).getData1().get(i));
        }
        listView.setAdapter(new OrderSecondAdapter(context, orderDetailsList));
        listView.setOnItemClickListener(new OrderItemClickListener(this, orderDetailsList));
        return convertView;
    }

}
