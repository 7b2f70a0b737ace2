/*
 * Dialog button handler that records false under the isFirstInstallMoney preference before the
 * dialog is cancelled.
 */
package com.dorvator.fc.module.main;

import android.content.DialogInterface;

import com.dorvator.fc.common.utils.SPUtils;

class FirstInstallDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FirstInstallDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SPUtils.put("isFirstInstallMoney", false);
        dialog.cancel();
    }
}
