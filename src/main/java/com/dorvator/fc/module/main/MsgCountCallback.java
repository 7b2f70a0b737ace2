/*
 * Handles a server response that carries a count. A success response goes to MainActivity's
 * handler as message 1 with an Integer payload. A failed response toasts the server's message, and
 * a request error toasts a generic network message.
 */
package com.dorvator.fc.module.main;

import android.os.Message;
import android.util.Log;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.UnpayOrderModel;

class MsgCountCallback extends MyCallBack<UnpayOrderModel> {
    final MainActivity activity;

    MsgCountCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        UI.showTost(this.activity, "网络异常，请稍后重试");
    }

    @Override
    public void onSuccess(UnpayOrderModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            Log.e("-------接口获取", "msgCount---" + result.getData());
            Message msg = new Message();
            msg.what = 1;
            // getData must hold a decimal integer string, which parseInt turns into the Integer
            // the handler receives.
            msg.obj = Integer.parseInt(result.getData());
            this.activity.handler.sendMessage(msg);
            return;
        }
        UI.showTost(this.activity, result.getMsg());
    }
}
