/*
 * Handles a server response for MainActivity. Only a success response passes its data string to
 * showUpdateDialog; errors and failed responses are logged only, and the user sees nothing.
 */
package com.dorvator.fc.module.main;

import android.util.Log;

import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.UnpayOrderModel;

class DownloadUrlCallback extends MyCallBack<UnpayOrderModel> {
    final MainActivity activity;

    DownloadUrlCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
    }

    @Override
    public void onSuccess(UnpayOrderModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            this.activity.showUpdateDialog(result.getData());
        }
    }
}
