/*
 * Dialog button listener for the recharge screen that just dismisses the dialog it belongs to,
 * leaving the screen open.
 */
package com.dorvator.fc.module.mine;

import android.content.DialogInterface;

class RechargeDialogListener implements DialogInterface.OnClickListener {
    final AccountRechargeActivity activity;

    RechargeDialogListener(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
