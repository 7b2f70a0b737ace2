/*
 * Handles the set-password response for SetPwdActivity. On success it stores "FirstLogin" as
 * false, finishes the activity and opens LoginActivity; otherwise it shows the server message.
 * Network errors show a network toast, and the progress bar is hidden in every case.
 */
package com.dorvator.fc.module.login;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.response.BaseResponse;

class SetPwdCallback extends XUtil.MyCallBack<BaseResponse> {
    final SetPwdActivity activity;

    SetPwdCallback(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        activity.progressBar.setVisibility(View.GONE);
        UI.showTost(activity, "网络异常，请稍后重试");
    }

    @Override
    public void onSuccess(BaseResponse result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            SPUtils.put("FirstLogin", false);
            // finish() does not destroy the activity at once, so it can still serve as the context
            // for starting LoginActivity.
            activity.finish();
            ActivityManager.start(activity, LoginActivity.class);
        } else {
            UI.showTost(activity, result.getMsg());
        }
        activity.progressBar.setVisibility(View.GONE);
    }
}
