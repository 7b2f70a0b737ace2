/*
 * Handles the response of the request that obtains an order id before payment. On success it
 * stores the id on PayMsgActivity, shows the payment dialog and fills in the price given at
 * construction; on failure it shows a toast with the server message. The loading bar is hidden in
 * every case, but the dialog is only ever shown here, never hidden.
 */
package com.dorvator.fc.module.mine;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.UnpayOrderModel;

/**
 * Fetches the order id before paying. price is the text shown as the amount due once the dialog
 * opens.
 */
class OrderNumCallback extends XUtil.MyCallBack<UnpayOrderModel> {
    final PayMsgActivity activity;
    final String price;

    OrderNumCallback(PayMsgActivity activity, String price) {
        this.activity = activity;
        this.price = price;
    }

    /**
     * 服务器错误信息处理
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        // Unlike LoadingHideCallback, an error leaves dialogLayout as it was; only the loading bar
        // is hidden.
        activity.loadingBar.setVisibility(View.GONE);
        UI.showTost(activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
    }

    /**
     * 服务器信息业务处理
     */

    @Override
    public void onSuccess(UnpayOrderModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            // OrderPayCallback reads this field to open the order details, so it holds whatever
            // the last successful call stored.
            activity.orderId = result.getData();
            activity.dialogLayout.setVisibility(View.VISIBLE);
            activity.needPayMoneyText.setText(price);
        } else {
            UI.showTost(activity, result.getMsg());
        }
        activity.loadingBar.setVisibility(View.GONE);
    }
}
