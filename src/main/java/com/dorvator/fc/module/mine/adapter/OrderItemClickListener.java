package com.dorvator.fc.module.mine.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.model.bean.OrderDetailsList;
import com.dorvator.fc.module.mine.OrderDetailsActivity;
import com.dorvator.fc.module.mine.OrderListActivity;

import java.util.ArrayList;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListAdapter adapter;
    /**
     * Same list instance the nested adapter shows, so a clicked position maps to the same
     * OrderDetailsList.
     */
    final ArrayList list;

    OrderItemClickListener(OrderListAdapter adapter, ArrayList list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("OrderNum", ((OrderDetailsList) list.get(position)).getOrderId());
        // The cast needs the adapter to have been built with an OrderListActivity.
        ActivityManager.start((OrderListActivity) adapter.context, OrderDetailsActivity.class, bundle);
    }
}
