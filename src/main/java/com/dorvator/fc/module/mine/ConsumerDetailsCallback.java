/*
 * Fills ConsumerDetailsListActivity with one page of consumption records from the server. A
 * non-empty page hides and collapses the footer and appends the records to items and adapterItems.
 * An empty page shows the footer instead. Both the success and error callbacks end the
 * pull-to-refresh and hide the progress bar, including when the server reports failure.
 */
package com.dorvator.fc.module.mine;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.ConsumerDetailsModel;

/* 消费明细
 */

class ConsumerDetailsCallback extends MyCallBack<ConsumerDetailsModel> {
    final ConsumerDetailsListActivity activity;

    ConsumerDetailsCallback(ConsumerDetailsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsumerDetailsModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {// 成功
            if (result.getData().size() > 0) {
                activity.footerLayout.setVisibility(View.GONE);
                // A top padding equal to minus the footer's height pulls it out of view; a footer
                // 60 pixels high gets a top padding of -60.
                activity.footerLayout.setPadding(0, -activity.footerLayout.getHeight(), 0, 0);
                for (int i = 0; i < result.getData().size(); i++)
                    activity.items.add(i, result.getData().get(i));
                activity.adapterItems.addAll(activity.items);
            } else {
                activity.footerLayout.setVisibility(View.VISIBLE);
                // Resetting the padding to 0 undoes the collapse from an earlier non-empty page.
                activity.footerLayout.setPadding(0, 0, 0, 0);
            }
            // 更新UI--刷新数据
            activity.adapter.notifyDataSetChanged();
        } else
            UI.showTost(activity, result.getMsg());
        activity.listView.onRefreshComplete();
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        activity.listView.onRefreshComplete();
        activity.progressBar.setVisibility(View.GONE);
        UI.showTost(activity, "网络异常，请稍后重试");
    }
}
