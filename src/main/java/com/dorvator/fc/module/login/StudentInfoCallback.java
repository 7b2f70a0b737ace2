/*
 * Receives the student-info reply for LoginActivity, keeps the data on MyApplication and persists
 * it through saveBoyInfo.
 */
package com.dorvator.fc.module.login;

import android.util.Log;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.StudentModel;

class StudentInfoCallback extends XUtil.MyCallBack<StudentModel> {

	final LoginActivity activity;

	StudentInfoCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Network errors are only logged; no message reaches the user.
		super.onError(ex, isOnCallback);
		Log.e("-------onError-->", ex.toString());
	}

	@Override
	public void onSuccess(StudentModel result) {
		super.onSuccess(result);
		Log.e("-------result-->", result.toString());
		if (result.isSuccess()) {
			// A successful reply with null data leaves any earlier student untouched.
			if (result.getData() != null) {
				// 存储学生信息
				MyApplication.getInstance().student = result.getData();
				MyApplication.getInstance().student
						.saveBoyInfo(result.getData());
			}
		} else {
			UI.showTost(activity, result.getMsg());
		}

	}
}
