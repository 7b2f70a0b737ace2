/*
 * Dialog button handler that cancels the dialog and then checks the network type. Type 1 starts
 * the APK download at once; any other type shows the mobile data dialog for the same url.
 */
package com.dorvator.fc.module.main;

import android.content.DialogInterface;

import com.dorvator.fc.common.utils.NetworkUtils;

class NetworkChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String url;

    NetworkChoiceListener(MainActivity mainActivity, String url) {
        this.activity = mainActivity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (new NetworkUtils(this.activity).getNetType() != 1) {
            this.activity.showMobileDataDialog(this.url);
        } else {
            this.activity.downloadApk(this.url);
        }
    }
}
