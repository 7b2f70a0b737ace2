/*
 * Handles the login response for the main screen. Success registers the push alias for the
 * account, stores and saves the returned user, requests student info, builds the views and hides
 * the startup layout. A failed result or network error shows a toast and replaces this activity
 * with LoginActivity.
 */
package com.dorvator.fc.module.main;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.response.BaseResponse;
import com.dorvator.fc.module.login.LoginActivity;

class LoginCallback extends MyCallBack<BaseResponse> {
    final MainActivity activity;
    final String account;

    LoginCallback(MainActivity mainActivity, String account) {
        this.activity = mainActivity;
        this.account = account;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-lo->", ex.toString());
        UI.showTost(this.activity, "网络异常，请稍后重试");
        ActivityManager.start(this.activity, LoginActivity.class);
        this.activity.finish();
    }

    @Override
    public void onSuccess(BaseResponse result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            this.activity.registerPushAccount(this.account);
            // The user is set on the application and saved before the student request and view
            // setup that follow.
            MyApplication.getInstance().user = result.getData();
            MyApplication.getInstance().user.saveUserState(result.getData());
            this.activity.requestStudentInfo();
            this.activity.initViews();
            this.activity.startupLayout.setVisibility(View.GONE);
            // Returning here skips the failure path below, which otherwise shows a toast, opens
            // LoginActivity and finishes.
            return;
        }
        UI.showTost(this.activity, result.getMsg());
        ActivityManager.start(this.activity, LoginActivity.class);
        this.activity.finish();
    }
}
