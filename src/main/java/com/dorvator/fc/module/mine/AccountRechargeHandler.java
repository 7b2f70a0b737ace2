/*
 * Turns recharge messages into UI actions for AccountRechargeActivity on the thread that owns this
 * handler. Message 1002 carries a payment result string, which PayResult parses; the handler then
 * either confirms the payment and submits the recharge record with PayUtils.tn, or reports a
 * pending or failed state. Message 101 reports a service error. Message 1003 carries the
 * transaction number, which either starts the UnionPay plug-in or, if missing, opens an error
 * dialog. The progress dialog is a static field of AccountRechargeActivity that these cases share.
 */
package com.dorvator.fc.module.mine;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorvator.fc.common.base64.PayResult;
import com.dorvator.fc.common.utils.PayUtils;
import com.dorvator.fc.common.utils.UI;
import com.unionpay.UPPayAssistEx;

class AccountRechargeHandler extends Handler {
    final AccountRechargeActivity activity;

    AccountRechargeHandler(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1002:
                // For what 1002, obj must be a String, because it is cast before PayResult parses
                // it.
                PayResult resultInfo = new PayResult((String) msg.obj);
                Log.e("--------resultInfo", resultInfo.getResultInfo());
                // 判断resultStatus 为“9000”则代表支付成功
                String resultStatus = resultInfo.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    // "支付成功"
                    UI.showTost(activity, "支付成功");
                    activity.finish();
                    // 联网进行充值记录添加
                    Log.e("--------PayUtils.tn", PayUtils.tn);
                    activity.submitRecharge(PayUtils.tn);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // "支付结果确认中"
                    UI.showTost(activity, "支付结果确认中");
                } else {
                    // "支付失败"
                    UI.showTost(activity, "支付失败");
                }
                break;
            case 101:
                AccountRechargeActivity.progressDialog.dismiss();
                UI.showTost(activity, "服务异常，请稍后重试");
                break;
            case 1003:
                if (AccountRechargeActivity.progressDialog.isShowing())
                    AccountRechargeActivity.progressDialog.dismiss();
                // The number is stored on the activity before it is checked, so queryId is null or
                // empty whenever the error dialog appears.
                activity.queryId = (String) msg.obj;
                Log.e("--------tn", activity.queryId);
                // Null and an empty string both count as missing, so only a non-empty number
                // reaches startPay.
                if (activity.queryId == null || activity.queryId.length() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
                    builder.setTitle("错误提示");
                    builder.setMessage("网络连接失败,请重试!");
                    builder.setNegativeButton("确定", new RechargeErrorDialogListener(this));
                    builder.create().show();
                } else
                    /*************************************************
                     * 通过银联工具类启动支付插件
                     *************************************************/
                    UPPayAssistEx.startPay(activity, null, null, activity.queryId, "01");
                break;
        }
    }
}
