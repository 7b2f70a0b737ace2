/*
 * Reports the outcome of registering an account with the push service through XGIOperateCallback;
 * both success and failure are only logged, and nothing in the held activity is changed.
 */
package com.dorvator.fc.module.login;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * @描述: 信鸽注册账号
 */
class AccountRegisterCallback implements XGIOperateCallback {

	final LoginActivity activity;

	AccountRegisterCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, int flag) {
		Log.e("---onSuccess注册账号-->", "信鸽注册成功，设备token为：" + data.toString());
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		Log.e("----onFail注册账号-->",
				"信鸽注册失败，错误码：" + errCode + ",错误信息：" + msg);
	}

}
