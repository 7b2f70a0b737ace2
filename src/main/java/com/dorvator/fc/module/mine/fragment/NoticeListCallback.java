/*
 * Applies the reply to the list request made by NoticeFragment.requestMsgList. It writes straight
 * into the fragment's notices list, footer, list view and progress bar. Any reply that arrives,
 * successful or not, requests the message count and then ends the refresh. A network error only
 * ends the refresh and shows a toast.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.NoticeModel;

class NoticeListCallback extends XUtil.MyCallBack<NoticeModel> {
    final NoticeFragment owner;

    NoticeListCallback(NoticeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        super.onError(throwable, isOnCallback);
        Log.e("-------onError-->", throwable.toString());
        UI.showTost(owner.getActivity(),"网络异常，请稍后重试");
        owner.listView.onRefreshComplete();
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(NoticeModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
                // The list is cleared again in case it changed while the request was pending.
                // Items are then copied in reply order, so index i of the reply goes to index i of
                // the list.
                owner.notices.clear();
                if (result.getData().size() > 0) {
                        owner.footerLayout.setVisibility(View.GONE);
                        owner.footerLayout.setPadding(0, -owner.footerLayout.getHeight(), 0, 0);
                        for (int i = 0; i < result.getData().size(); i++) {
                                owner.notices.add(i, result.getData().get(i));
                        }
                } else {
                        // An empty result shows the footer at full size in place of any rows.
                        owner.footerLayout.setVisibility(View.VISIBLE);
                        owner.footerLayout.setPadding(0, 0, 0, 0);
                }
                owner.noticeAdapter.notifyDataSetChanged();
        } else {
                UI.showTost(owner.getActivity(),result.getMsg());
        }
        // This runs on both branches, so a server-side failure still refreshes the count.
        owner.requestMsgCount();
        owner.listView.onRefreshComplete();
        owner.progressBar.setVisibility(View.GONE);
    }
}
