/*
 * Confirm button handler that closes the dialog and then starts downloading the APK at the url
 * given when the listener was built.
 */
package com.dorvator.fc.module.main;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String url;

    DialogConfirmListener(MainActivity mainActivity, String url) {
        this.activity = mainActivity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.downloadApk(this.url);
    }
}
