/*
 * Click handler for a notice row's content area. If the fragment has any swipe rows recorded as
 * open, it closes them through closeOpenSwipes and then empties that list, so the list holds
 * nothing for the next tap.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;
import android.view.View;

class ContentClickListener implements View.OnClickListener {

    final NoticeListAdapter adapter;

    ContentClickListener(NoticeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Log.e("-----------size()3", "" + adapter.fragment.swipeViews.size());
        if (adapter.fragment.swipeViews.size() > 0) {
            adapter.fragment.closeOpenSwipes();
            adapter.fragment.swipeViews.clear();
        }
    }
}
