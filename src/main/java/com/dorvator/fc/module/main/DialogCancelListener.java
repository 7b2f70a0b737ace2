package com.dorvator.fc.module.main;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final MineFragment fragment;
    final AlertDialog dialog;

    DialogCancelListener(MineFragment mineFragment, AlertDialog alertDialog) {
        this.fragment = mineFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
