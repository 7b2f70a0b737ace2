package com.dorvator.fc.module.main;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final WeiKeJingXuanFragment fragment;
    final AlertDialog dialog;

    CancelDialogListener(WeiKeJingXuanFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
