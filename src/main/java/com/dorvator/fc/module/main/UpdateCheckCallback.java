/*
 * Handles the version check response. A successful result is kept as the activity's updateData,
 * and if its version code differs from the running versionCode, the download url is requested.
 * Errors are only logged and failed results are ignored.
 */
package com.dorvator.fc.module.main;

import android.util.Log;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.UpdateModel;

class UpdateCheckCallback extends MyCallBack<UpdateModel> {
    final MainActivity activity;

    UpdateCheckCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onErrordf-->", ex.toString());
    }

    @Override
    public void onSuccess(UpdateModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            this.activity.updateData = result.getData();
            // Any difference triggers the request, since the check uses != rather than an ordering
            // comparison.
            if (MyApplication.versionCode != Integer.parseInt(this.activity.updateData.getVersionCode())) {
                this.activity.requestDownloadUrl();
            }
        }
    }
}
