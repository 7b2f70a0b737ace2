/*
 * Confirm handler for the disable-tablet dialog. It cancels the dialog, logs the current
 * switchState, and asks SetFragment to set the terminal state to 2, which DisablePadSubmitCallback
 * shows as disabled.
 */
package com.dorvator.fc.module.mine.fragment;

import android.content.DialogInterface;
import android.util.Log;

class DisablePadConfirmListener implements DialogInterface.OnClickListener {

    final SetFragment fragment;

    DisablePadConfirmListener(SetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Log.e("-----disablePadFlag", fragment.switchState + "=====");
        fragment.updateTerminalState(2);
    }
}
