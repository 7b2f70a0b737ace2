/*
 * Title bar click handler that only closes PayMsgActivity, sending no broadcast, unlike
 * PayMsgCancelListener.
 */
package com.dorvator.fc.module.mine;

import android.view.View;

import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class PayMsgCloseListener implements OnTitleBarClickListener {
    final PayMsgActivity activity;

    PayMsgCloseListener(PayMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View v) {
        activity.finish();
    }
}
