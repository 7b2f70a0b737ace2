/*
 * Back button handler for the order details screen; a click on the title bar's left button
 * finishes OrderDetailsActivity.
 */
package com.dorvator.fc.module.mine;

import android.view.View;

import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class OrderDetailsBackListener implements OnTitleBarClickListener {
    final OrderDetailsActivity activity;

    OrderDetailsBackListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View view) {
        activity.finish();
    }
}
