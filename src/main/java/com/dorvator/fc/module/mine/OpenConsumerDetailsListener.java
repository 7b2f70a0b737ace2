/*
 * Title bar click handler on the recharge screen that opens ConsumerDetailsListActivity through
 * ActivityManager.start. The recharge screen itself is not finished here.
 */
package com.dorvator.fc.module.mine;

import android.view.View;

import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class OpenConsumerDetailsListener implements OnTitleBarClickListener {
    final AccountRechargeActivity activity;

    OpenConsumerDetailsListener(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View v) {
        ActivityManager.start(activity, ConsumerDetailsListActivity.class);
    }
}
