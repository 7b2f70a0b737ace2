/*
 * Handles the response of the payment request. On success the result type picks the path: "1"
 * sends two broadcasts, closes PayMsgActivity and opens OrderDetailsActivity for the stored
 * orderId; "2" cancels the order through the activity, closes it and opens
 * AccountRechargeActivity. A failed result shows the server message. Any other type does nothing
 * besides hiding the loading bar, which happens after every successful or failed result.
 */
package com.dorvator.fc.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.UnpayOrderModel;

class OrderPayCallback extends XUtil.MyCallBack<UnpayOrderModel> {
    final PayMsgActivity activity;

    OrderPayCallback(PayMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        // Errors only hide the loading bar and show the fixed toast; the activity stays open.
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        activity.loadingBar.setVisibility(View.GONE);
        UI.showTost(activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
    }
    @Override
    public void onSuccess(UnpayOrderModel result)
    {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            // Types are compared with the literal on the left, so a null type falls through both
            // branches without an exception.
            if("1".equals(result.getType())){
                //发送广播，打开订单详情界面
                Intent intent = new Intent();
                intent.setAction("com.fc.notice.action");
                // The tag values are the only payload of each broadcast, so receivers of these
                // actions can tell the cases apart only by them: 2 on the notice action, 1 on the
                // mine action.
                intent.putExtra("tag", 2);
                activity.sendBroadcast(intent);
                Intent mineIntent = new Intent();
                mineIntent.setAction("com.fc.mine.action");
                mineIntent.putExtra("tag", 1);
                activity.sendBroadcast(mineIntent);
                // finish only asks the activity to close, so starting the next screen from it
                // afterwards still works and activity.orderId is still readable.
                activity.finish();
                Bundle bundle = new Bundle();
                bundle.putString("OrderNum", activity.orderId);
                ActivityManager.start(activity, OrderDetailsActivity.class, bundle);

            }else if ("2".equals(result.getType())) {
                // The loading bar is shown before cancelOrder, but the last step of this method
                // hides it again on the same pass.
                activity.loadingBar.setVisibility(View.VISIBLE);
                activity.cancelOrder();
                //跳转到余额充值界面
                activity.finish();
                ActivityManager.start(activity, AccountRechargeActivity.class);
            }
        }else{
            UI.showTost(activity,result.getMsg());
        }
        activity.loadingBar.setVisibility(View.GONE);
    }
}
