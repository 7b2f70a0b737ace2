/*
 * Negative button listener for the error dialog that AccountRechargeHandler builds when the
 * transaction number is missing. A click only dismisses the dialog, leaving the recharge screen
 * open.
 */
package com.dorvator.fc.module.mine;

import android.content.DialogInterface;

class RechargeErrorDialogListener implements DialogInterface.OnClickListener {
    final AccountRechargeHandler handler;

    RechargeErrorDialogListener(AccountRechargeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
