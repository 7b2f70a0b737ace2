/*
 * Handles the student info response. Success with data stores the student on the application and
 * saves it, and a failed result shows the server message. A network error sends the user back to
 * LoginActivity and closes this activity.
 */
package com.dorvator.fc.module.main;

import android.util.Log;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.StudentModel;
import com.dorvator.fc.module.login.LoginActivity;

class StudentInfoCallback extends MyCallBack<StudentModel> {
    final MainActivity activity;

    StudentInfoCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError999-->", ex.toString());
        UI.showTost(this.activity, "服务异常，请稍后重试");
        // An error is handled like a failed login, leaving this screen for LoginActivity.
        ActivityManager.start(this.activity, LoginActivity.class);
        this.activity.finish();
    }

    @Override
    public void onSuccess(StudentModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            // Successful results without data leave the stored student unchanged and show nothing.
            if (result.getData() != null) {
                MyApplication.getInstance().student = result.getData();
                MyApplication.getInstance().student.saveBoyInfo(result.getData());
            }
        } else {
            UI.showTost(this.activity, result.getMsg());
        }
    }
}
