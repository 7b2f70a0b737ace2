/*
 * Handles the server's answer to whether a phone number is already registered, on behalf of
 * LoginFirstActivity. A duplicate number or a failed request shows the server message and hides
 * the progress bar. A new number moves on to SetPwdActivity to choose a first password. Network
 * errors hide the bar and show a generic retry message.
 */
package com.dorvator.fc.module.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.response.BaseResponse;

/**
 * @描述: 检测手机号是否注册
 */
class CheckPhoneCallback extends XUtil.MyCallBack<BaseResponse> {
	final LoginFirstActivity activity;

	/**
	 * The number being checked, passed on to SetPwdActivity under PHONE.
	 */
	final String phone;

	CheckPhoneCallback(LoginFirstActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		Log.e("-------onError-->", ex.toString());
		activity.progressBar.setVisibility(View.GONE);
		UI.showTost(activity,"网络异常，请稍后重试");
	}
	
	@Override
	public void onSuccess(BaseResponse result) {
		super.onSuccess(result);
		Log.e("-------result-->", result.toString());
		if (result.isSuccess()) {
			String msg = result.getMsg();
			// The request reports success even for a known number, so the duplicate case is told
			// apart only by this exact message text.
			if ("该手机号重复注册".equals(msg)) {
				UI.showTost(activity, result.getMsg());
				activity.progressBar.setVisibility(View.GONE);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("PWD", "first");
				bundle.putString("PHONE", phone);
				ActivityManager.start(activity, SetPwdActivity.class, bundle);
				activity.finish();
			}
		} else {
			UI.showTost(activity, result.getMsg());
			activity.progressBar.setVisibility(View.GONE);
		}

	}
}
