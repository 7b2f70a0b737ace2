/*
 * Dialog button handler that only dismisses the dialog, without firing a cancel listener the way
 * cancel() would.
 */
package com.dorvator.fc.module.main;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
