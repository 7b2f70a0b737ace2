/*
 * Handles one response for the dynamics list, and every result ends the pull-to-refresh and hides
 * the progress bar. A successful non-empty page is appended and rendered, while an empty page
 * reveals the footer. A failure shows the server message or a network toast.
 */
package com.dorvator.fc.module.main;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.DynamicModel;

class DynamicsCallback extends MyCallBack<DynamicModel> {
    final DynamicsFragment fragment;

    DynamicsCallback(DynamicsFragment dynamicsFragment) {
        this.fragment = dynamicsFragment;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-sd->", ex.toString());
        this.fragment.listView.onRefreshComplete();
        this.fragment.progressBar.setVisibility(View.GONE);
        UI.showTost(this.fragment.getActivity(), "网络异常，请稍后重试");
    }

    @Override
    public void onSuccess(DynamicModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            if (result.getData().size() > 0) {
                this.fragment.footerLayout.setVisibility(View.GONE);
                // A negative top padding equal to the footer's height collapses it; the empty
                // branch restores zero padding to show it again.
                this.fragment.footerLayout.setPadding(0, -this.fragment.footerLayout.getHeight(), 0, 0);
                for (int i = 0; i < result.getData().size(); i++) {
                    this.fragment.dynamicList.add(result.getData().get(i));
                }
                // After this page is added to dynamicList, the whole of dynamicList is appended to
                // displayList before the adapter is told to redraw.
                this.fragment.displayList.addAll(this.fragment.dynamicList);
            } else {
                this.fragment.footerLayout.setVisibility(View.VISIBLE);
                this.fragment.footerLayout.setPadding(0, 0, 0, 0);
            }
            this.fragment.adapter.notifyDataSetChanged();
        } else {
            UI.showTost(this.fragment.getActivity(), result.getMsg());
        }
        this.fragment.listView.onRefreshComplete();
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
