/*
 * Dialog button handler that cancels the dialog, closes PayMsgActivity and broadcasts the notice
 * action with tag 110 so receivers of that action learn of it.
 */
package com.dorvator.fc.module.mine;

import android.content.DialogInterface;
import android.content.Intent;

class PayMsgCancelListener implements DialogInterface.OnClickListener {
    final PayMsgActivity activity;

    PayMsgCancelListener(PayMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
        Intent intent = new Intent();
        intent.setAction("com.fc.notice.action");
        intent.putExtra("tag", 110);
        activity.sendBroadcast(intent);
    }
}
