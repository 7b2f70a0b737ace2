/*
 * Handles SetFragment's server response. A success response's data goes to confirmUpdate, and a
 * request error shows a network toast. The progress bar is hidden on both paths; a failed response
 * shows nothing else.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.UnpayOrderModel;

class DownloadUrlCallback extends XUtil.MyCallBack<UnpayOrderModel> {

    final SetFragment fragment;

    DownloadUrlCallback(SetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        super.onError(e, isOnCallback);
        Log.e("-------onError-->", e.toString());
        fragment.progressBar.setVisibility(View.GONE);
        UI.showTost(fragment.getActivity(), "网络异常，请稍后重试");
    }

    @Override
    public void onSuccess(UnpayOrderModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) fragment.confirmUpdate(result.getData());
        fragment.progressBar.setVisibility(View.GONE);
    }
}
