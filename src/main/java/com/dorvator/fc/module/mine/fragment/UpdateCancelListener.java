package com.dorvator.fc.module.mine.fragment;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final SetFragment fragment;

    UpdateCancelListener(SetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
