/*
 * Handles the reply to a request that sets the tablet state for SetFragment. The requested state
 * is kept from construction, and a successful reply applies it. State 1 sets the enabled label and
 * the close_btn image, and state 2 sets the disabled label and open_btn. Each shows a toast saying
 * the student side takes about 30 seconds to follow.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.R;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.UnpayOrderModel;

class DisablePadSubmitCallback extends XUtil.MyCallBack<UnpayOrderModel> {

    final SetFragment fragment;
    final int state;

    DisablePadSubmitCallback(SetFragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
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
        if (result.isSuccess()) {
            if (state == 1) {
                fragment.disableToggleTv.setText("平板状态：已启用");
                fragment.switchState = 1;
                fragment.switchImg.setImageResource(R.drawable.close_btn);
                UI.showTost(fragment.getActivity(), "启用成功，学生端需等待约30秒生效！");
            } else if (state == 2) {
                fragment.disableToggleTv.setText("平板状态：已禁用");
                fragment.switchState = 2;
                fragment.switchImg.setImageResource(R.drawable.open_btn);
                UI.showTost(fragment.getActivity(), "学生端已禁用，需等待约30秒生效！");
            }
        } else UI.showTost(fragment.getActivity(), result.getMsg());
        // This runs after both branches, so the progress bar is hidden whether the server accepted
        // or refused the change. Network errors hide it in onError.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
