/*
 * Response handler for a request made from PayMsgActivity that, whatever the outcome, hides the
 * activity's dialog layout and loading bar. Errors and unsuccessful results each raise a toast; a
 * successful result changes nothing else on screen.
 */
package com.dorvator.fc.module.mine;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.UnpayOrderModel;

class LoadingHideCallback extends XUtil.MyCallBack<UnpayOrderModel> {
    final PayMsgActivity activity;

    LoadingHideCallback(PayMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The superclass handler runs first, then the views are hidden and the fixed network-error
        // toast is shown.
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        activity.dialogLayout.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        UI.showTost(activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
    }

    @Override
    public void onSuccess(UnpayOrderModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        // A failed result only adds a toast with the server message; the hiding below runs for
        // both outcomes.
        if (!result.isSuccess()) {
            UI.showTost(activity,result.getMsg());
        }
        activity.dialogLayout.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
    }
}
