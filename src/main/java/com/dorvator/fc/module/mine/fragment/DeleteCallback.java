/*
 * Handles the server reply to the notice-delete request sent by DeleteClickListener. On success it
 * removes the row at the listener's stored position from the fragment's notices, shows the footer
 * if the list is now empty, redraws the adapter, shows a toast and calls reload. A failure reply
 * or a network error shows a toast instead.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.UnpayOrderModel;

class DeleteCallback extends XUtil.MyCallBack<UnpayOrderModel> {

    final DeleteClickListener listener;

    DeleteCallback(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        super.onError(e, isOnCallback);
        Log.e("-------onError-->", e.toString());
        listener.adapter.fragment.progressBar.setVisibility(View.GONE);
        UI.showTost(listener.adapter.fragment.getActivity(), "网络异常，请稍后重试");
    }

    @Override
    public void onSuccess(UnpayOrderModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            listener.adapter.fragment.notices.remove(listener.position);
            if (listener.adapter.fragment.notices.size() == 0) {
                listener.adapter.fragment.footerLayout.setVisibility(View.VISIBLE);
                listener.adapter.fragment.footerLayout.setPadding(0, 0, 0, 0);
            }
            listener.adapter.notifyDataSetChanged();
            UI.showTost(listener.adapter.fragment.getActivity(), "删除成功！");
            listener.adapter.fragment.reload();
        } else UI.showTost(listener.adapter.fragment.getActivity(), result.getMsg());
        // This runs after both branches, and onError hides it too, so the progress bar turned on
        // by the click is cleared after any reply.
        listener.adapter.fragment.progressBar.setVisibility(View.GONE);
    }
}
