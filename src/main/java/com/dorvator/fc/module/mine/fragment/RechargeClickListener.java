/*
 * Recharge-link handler for a type-1 notice row. If any swipe rows are open, the tap only closes
 * them and clears the list, so a second tap is needed. With none open, it starts
 * AccountRechargeActivity.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.module.mine.AccountRechargeActivity;

class RechargeClickListener implements View.OnClickListener {

    final NoticeListAdapter adapter;

    RechargeClickListener(NoticeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Log.e("-----------size()2", "" + adapter.fragment.swipeViews.size());
        if (adapter.fragment.swipeViews.size() > 0) {
            adapter.fragment.closeOpenSwipes();
            adapter.fragment.swipeViews.clear();
        } else {
            ActivityManager.start(adapter.fragment.getActivity(), AccountRechargeActivity.class);
        }
    }
}
