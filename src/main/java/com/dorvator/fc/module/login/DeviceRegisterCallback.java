/*
 * Receives the result of registering this device with the push service. On success, the returned
 * token is kept on LoginActivity as deviceToken. On failure, only a log line is written and
 * deviceToken is left as it was.
 */
package com.dorvator.fc.module.login;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

class DeviceRegisterCallback implements XGIOperateCallback {

	final LoginActivity activity;

	DeviceRegisterCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, int flag) {
		Log.e("------onSuccess注册设备--->", "注册成功，设备token为：" + data);
		activity.deviceToken = data.toString();
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		Log.e("-----onFail注册设备----->", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
	}

}
