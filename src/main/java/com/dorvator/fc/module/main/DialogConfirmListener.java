package com.dorvator.fc.module.main;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String text;

    DialogConfirmListener(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.text = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.downloadApk(this.text);
    }
}
