/*
 * Handles the response to the forgot-password request made from LoginFirstForgetActivity. On
 * success it opens SetPwdActivity with the phone number given at construction and "forget" under
 * "PWD", then finishes the current activity. On a failed result it shows the server message, and
 * on a network error it shows a network toast; both hide the activity's progress bar.
 */
package com.dorvator.fc.module.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.response.BaseResponse;

class ForgetCallback extends XUtil.MyCallBack<BaseResponse> {
    final LoginFirstForgetActivity activity;
    final String phone;

    ForgetCallback(LoginFirstForgetActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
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
            // The progress bar is not hidden on this path because the activity finishes right
            // away.
            Bundle bundle = new Bundle();
            bundle.putString("PWD", "forget");
            bundle.putString("PHONE", phone);
            ActivityManager.start(activity, SetPwdActivity.class, bundle);
            activity.finish();
        } else {
            UI.showTost(activity, result.getMsg());
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
