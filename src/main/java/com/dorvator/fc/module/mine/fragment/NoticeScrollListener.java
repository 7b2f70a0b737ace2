/*
 * Closes any swiped-open notice rows as soon as the user starts dragging the list, using the
 * fragment's shared swipeViews state.
 */
package com.dorvator.fc.module.mine.fragment;

import android.widget.AbsListView;

class NoticeScrollListener implements AbsListView.OnScrollListener {

    final NoticeFragment fragment;

    NoticeScrollListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //1：开始触摸滚动
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // Only the start of a touch scroll matters; fling and idle states are ignored. The
            // size check skips the work when no row is tracked.
            if (fragment.swipeViews.size()>0){
                fragment.closeOpenSwipes();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
