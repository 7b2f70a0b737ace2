/*
 * Item click handler for the nested detail list inside an OrderListAdapter row: it opens
 * OrderDetailsActivity for the order id of the clicked detail entry, started from the adapter's
 * context.
 */
package com.dorvator.fc.module.mine.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.model.bean.OrderDetailsList;
import com.dorvator.fc.module.mine.OrderDetailsActivity;

import java.util.ArrayList;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListAdapter adapter;
    /**
     * Same list instance the nested adapter shows, so a clicked position maps to the same
     * OrderDetailsList.
     */
    final ArrayList<OrderDetailsList> list;

    OrderItemClickListener(OrderListAdapter adapter, ArrayList<OrderDetailsList> list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The id goes under "OrderNum", the same key OrderNumClickListener and OrderPayCallback
        // use for OrderDetailsActivity.
        bundle.putString("OrderNum", list.get(position).getOrderId());
        ActivityManager.start(adapter.context, OrderDetailsActivity.class, bundle);
    }
}
