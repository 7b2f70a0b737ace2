/*
 * Handles the reply to the tablet-state query for SetFragment. On success it stores the returned
 * state in switchState, updates the label and switch image for states 1 and 2, and then starts
 * checkVersion, so the version check runs only after a successful query. A network error or a
 * failure reply shows a toast instead, and the progress bar is hidden in every case.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.R;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.DisablePadModel;

class DisablePadQueryCallback extends XUtil.MyCallBack<DisablePadModel> {

    final SetFragment fragment;

    DisablePadQueryCallback(SetFragment fragment) {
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
    public void onSuccess(DisablePadModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            fragment.switchState = result.getData().getState();
            // A state other than 1 or 2 is still stored, but the label and image keep whatever
            // they showed before.
            if (fragment.switchState == 1) {
                fragment.disableToggleTv.setText("平板状态：已启用");
                fragment.switchImg.setImageResource(R.drawable.close_btn);
            } else if (fragment.switchState == 2) {
                fragment.disableToggleTv.setText("平板状态：已禁用");
                fragment.switchImg.setImageResource(R.drawable.open_btn);
            }
            fragment.checkVersion();
        } else UI.showTost(fragment.getActivity(), result.getMsg());
        fragment.progressBar.setVisibility(View.GONE);
    }
}
