/*
 * Back button handler for the order list: a click on the title bar's left button finishes
 * OrderListActivity.
 */
package com.dorvator.fc.module.mine;

import android.view.View;

import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class OrderListBackListener implements OnTitleBarClickListener {
    final OrderListActivity activity;

    OrderListBackListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View view) {
        activity.finish();
    }
}
