/*
 * Completes a login request for LoginActivity. On a successful response it saves the session and
 * opens the main screen; otherwise it shows the server message. The progress bar is hidden on
 * every response and on network errors.
 */
package com.dorvator.fc.module.login;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.response.BaseResponse;
import com.dorvator.fc.module.main.MainActivity;

/**
 * @描述: 登陆回调
 */
class LoginCallback extends XUtil.MyCallBack<BaseResponse> {
	final LoginActivity activity;

	private final String account;
	private final String password;

	LoginCallback(LoginActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		Log.e("-------onError登陆-->", ex.toString());
		activity.progressBar.setVisibility(View.GONE);
		UI.showTost(activity, "网络异常，请稍后重试");
	}

	@Override
	public void onSuccess(BaseResponse result) {
		super.onSuccess(result);
		Log.e("-------result-->", result.toString());
		// On success, the steps run in this order: push account registration, then the login flag
		// and credentials saved through SPUtils, then the returned user put on MyApplication and
		// persisted, then the student info fetch, and finally MainActivity is started.
		if (result.isSuccess()) {
			/** 注册信鸽账号*/
			activity.registerPushAccount(account);
			// 标记已登录
			SPUtils.put("FirstLogin", true);
			// 记录账号密码
			SPUtils.put("account", account);
			SPUtils.put("pwd", password);
			// 记录登陆用户信息
			MyApplication.getInstance().user = result.getData();
			MyApplication.getInstance().user.saveUserState(result.getData());
			// 获取学生信息
			activity.fetchStudentInfo();
			// 进入主页
			ActivityManager.start(activity, MainActivity.class);
		} else {
			UI.showTost(activity, result.getMsg());
		}
		// Runs after both branches, so the bar never stays visible once a response has arrived.
		activity.progressBar.setVisibility(View.GONE);
	}

}
