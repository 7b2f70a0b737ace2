/*
 * Handles the response of a calendar-list request for a CalenderFragment, writing straight into
 * that fragment's package-visible calenderList, adapter, contentLayout and progressBar. On success
 * the list is replaced and the empty-state layout is toggled. On a failed result or a network
 * error a toast is shown, and the progress bar is hidden on every path.
 */
package com.dorvator.fc.module.main;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.CalenderModel;

class CalenderCallback extends XUtil.MyCallBack<CalenderModel> {
    final CalenderFragment fragment;

    CalenderCallback(CalenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CalenderModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            // The list is cleared before it is refilled, so each response replaces earlier rows
            // instead of appending to them. An empty response leaves the adapter showing nothing.
            fragment.calenderList.clear();
            if (result.getData().size() > 0) {
                fragment.contentLayout.setVisibility(View.GONE);
                for (int i = 0; i < result.getData().size(); i++) {
                    fragment.calenderList.add(result.getData().get(i));
                }
                Log.e("-------------data", fragment.calenderList.toString());
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.adapter.notifyDataSetChanged();
                fragment.contentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            UI.showTost(fragment.getActivity(), result.getMsg());
        }
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        fragment.progressBar.setVisibility(View.GONE);
        UI.showTost(fragment.getActivity(), "网络异常，请稍后重试");
    }

}
