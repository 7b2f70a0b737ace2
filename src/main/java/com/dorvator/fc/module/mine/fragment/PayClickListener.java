/*
 * Pay-link handler for a type-2 notice row. If swipe rows are open, the tap only closes them. With
 * none open, it stores the notice id in the fragment's msgId and starts PayMsgActivity.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.module.mine.PayMsgActivity;

class PayClickListener implements View.OnClickListener {

    final NoticeListAdapter adapter;
    final int position;

    PayClickListener(NoticeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("-----------size()1", "" + adapter.fragment.swipeViews.size());
        if (adapter.fragment.swipeViews.size() > 0) {
            adapter.fragment.closeOpenSwipes();
            adapter.fragment.swipeViews.clear();
        } else {
            // The id goes into NoticeFragment.msgId, not into the Intent, and it is written before
            // the activity is started.
            adapter.fragment.msgId = ("" + adapter.fragment.notices.get(position).getId()).trim();
            ActivityManager.start(adapter.fragment.getActivity(), PayMsgActivity.class);
        }
    }
}
