/*
 * Handles the response to a request started by MainActivity. It shows a success toast, the
 * server's message, or a network-error toast, and hides the activity's progress bar on both the
 * error and the success path.
 */
package com.dorvator.fc.module.main;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.UnpayOrderModel;

class AvatarUploadCallback extends MyCallBack<UnpayOrderModel> {
    final MainActivity activity;

    AvatarUploadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        UI.showTost(this.activity, "网络异常，请稍后重试");
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(UnpayOrderModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            UI.showTost(this.activity, "上传成功！");
        } else {
            UI.showTost(this.activity, result.getMsg());
        }
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
