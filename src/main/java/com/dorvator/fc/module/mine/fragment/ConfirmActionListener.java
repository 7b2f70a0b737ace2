package com.dorvator.fc.module.mine.fragment;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener {

    final SetFragment fragment;
    final String action;

    ConfirmActionListener(SetFragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.downloadApk(action);
    }
}
