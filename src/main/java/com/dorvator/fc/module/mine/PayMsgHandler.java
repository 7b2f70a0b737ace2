/*
 * Receives total-amount messages for PayMsgActivity. It stores obj as totalMoney and, for what 0,
 * shows the amount with two decimals in moneyText.
 */
package com.dorvator.fc.module.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.DecimalFormat;

class PayMsgHandler extends Handler {
    final PayMsgActivity activity;

    PayMsgHandler(PayMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast runs before the switch, so every message sent here, whatever its what, must
        // carry a Double in obj.
        activity.totalMoney = (Double) msg.obj;
        Log.e("-------allMoney", "" + activity.totalMoney);
        switch (msg.what) {
            case 0:
                DecimalFormat df = new DecimalFormat("0.00");
                String money = df.format(activity.totalMoney);
                activity.moneyText.setText(money);
                break;
            default:
                break;
        }
    }
}
