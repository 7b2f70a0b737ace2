/*
 * Receives the unread message count requested by NoticeFragment.requestMsgCount. It forwards the
 * count to the Handler the fragment was given through setHandler, as a Message whose what is 5 and
 * whose obj is an Integer.
 */
package com.dorvator.fc.module.mine.fragment;

import android.os.Message;
import android.util.Log;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.UnpayOrderModel;

class MsgCountCallback extends XUtil.MyCallBack<UnpayOrderModel> {
    final NoticeFragment owner;

    MsgCountCallback(NoticeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        super.onError(throwable, isOnCallback);
        // Errors are only logged, with no toast, so the host keeps its last count.
        Log.e("-------onError-->", throwable.toString());
    }

    @Override
    public void onSuccess(UnpayOrderModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
                Log.e("-------接口获取","msgCount---" + result.getData());
                Message msg = new Message();
                msg.what = 5;
                // Integer.parseInt throws NumberFormatException if the data is not a plain
                // integer. The handler is read directly, so setHandler must have been called
                // before this reply arrives.
                msg.obj = Integer.parseInt(result.getData());
                owner.handler.sendMessage(msg);
        } else {
                UI.showTost(owner.getActivity(),result.getMsg());
        }
    }
}
