/*
 * Appends a page of orders to OrderListActivity and chooses which empty state to show. A non-empty
 * page hides the empty layout, fills items and adapterItems, and redraws the list. An empty page
 * shows the empty layout only when nothing has been loaded before; after earlier pages it just
 * reports that there is no more data.
 */
package com.dorvator.fc.module.mine;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.OrderListModel;

/* 订单列表
 */
class OrderListCallback extends MyCallBack<OrderListModel> {
    final OrderListActivity activity;

    OrderListCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderListModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {//成功
            if (result.getData().size() > 0) {
                activity.emptyLayout.setVisibility(View.GONE);
                for (int i = 0; i < result.getData().size(); i++)
                    activity.items.add(i, result.getData().get(i));
                activity.adapterItems.addAll(activity.items);
                //提示刷新数据
                activity.adapter.notifyDataSetChanged();
            } else if (result.getData().size() == 0 && activity.adapterItems.size() == 0)
                activity.emptyLayout.setVisibility(View.VISIBLE);
            else
                UI.showTost(activity, "暂无更多数据！");
        } else {
            UI.showTost(activity, result.getMsg());
        }
        activity.listView.onRefreshComplete();
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        activity.listView.onRefreshComplete();
        // A network error hides the empty layout so that the failure is not shown as an empty
        // order list.
        activity.emptyLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        UI.showTost(activity, "网络异常，请稍后重试");
    }
}
