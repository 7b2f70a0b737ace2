package com.dorvator.fc.module.main;

import android.content.DialogInterface;

import com.dorvator.fc.common.utils.NetworkUtils;

class NetworkChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String text;

    NetworkChoiceListener(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.text = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (new NetworkUtils(this.activity).getNetType() != 1) {
            this.activity.showMobileDataDialog(this.text);
        } else {
            this.activity.downloadApk(this.text);
        }
    }
}
