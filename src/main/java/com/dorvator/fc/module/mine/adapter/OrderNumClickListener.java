/*
 * Click handler for the order number area of an OrderListAdapter row; it opens
 * OrderDetailsActivity for that row's order.
 */
package com.dorvator.fc.module.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.module.mine.OrderDetailsActivity;

class OrderNumClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    OrderNumClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The position is fixed when the listener is made, but the order list is read at click
        // time; if the list has shrunk by then, get throws.
        bundle.putString("OrderNum", adapter.orders.get(position).getData());
        // The order number goes under the "OrderNum" key.
        ActivityManager.start(adapter.context, OrderDetailsActivity.class, bundle);
    }
}
