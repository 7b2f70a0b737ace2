/*
 * Handles the reply to the mark-read request sent by NoticeFragment.markMsgRead. A successful
 * reply reloads the notice list through the owning fragment. A failed reply shows the server's
 * message, and a network error shows a fixed toast on the fragment's activity.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.UnpayOrderModel;

class DelMsgCallback extends XUtil.MyCallBack<UnpayOrderModel> {
    final NoticeFragment owner;

    DelMsgCallback(NoticeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        super.onError(throwable, isOnCallback);
        Log.e("-------onError-->", throwable.toString());
        UI.showTost(owner.getActivity(),"网络异常，请稍后重试");
    }

    @Override
    public void onSuccess(UnpayOrderModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        // Only success triggers a reload, so the list stays as it was after a failure.
        if (result.isSuccess()) {
                //刷新
                owner.reload();
        } else {
                UI.showTost(owner.getActivity(),result.getMsg());
        }
    }
}
