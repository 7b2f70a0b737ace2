/*
 * Handles one page of the course list for WeiKeJingXuanFragment. Successful data is gathered into
 * pendingList, appended to weiKeList and the adapter is refreshed. The pull-to-refresh state and
 * the progress bar are reset on every outcome. The caller clears pendingList before each request,
 * and on a pull-down it also clears weiKeList, which turns the append into a replace.
 */
package com.dorvator.fc.module.main;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.WeiKeModel;

class WeiKeCallback extends XUtil.MyCallBack<WeiKeModel> {
    final WeiKeJingXuanFragment fragment;

    WeiKeCallback(WeiKeJingXuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(WeiKeModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            if (result.getData().size() > 0) {
                for (int i = 0; i < result.getData().size(); i++) {
                    // Inserting at index i into a list the caller has just cleared keeps the
                    // server's order.
                    fragment.pendingList.add(i, result.getData().get(i));
                }
                fragment.weiKeList.addAll(fragment.pendingList);
            }
            // The adapter is notified even when the data is empty, so a cleared list redraws as
            // empty.
            fragment.adapter.notifyDataSetChanged();
        } else {
            UI.showTost(fragment.getActivity(), result.getMsg());
        }
        fragment.refreshGrid.onRefreshComplete();
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        fragment.refreshGrid.onRefreshComplete();
        fragment.progressBar.setVisibility(View.GONE);
        UI.showTost(fragment.getActivity(), "网络异常，请稍后重试");
    }

}
