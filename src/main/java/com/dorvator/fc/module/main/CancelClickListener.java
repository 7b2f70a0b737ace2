/*
 * Dialog button handler that cancels the dialog, which, unlike dismiss, also fires any cancel
 * listener set on that dialog.
 */
package com.dorvator.fc.module.main;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
