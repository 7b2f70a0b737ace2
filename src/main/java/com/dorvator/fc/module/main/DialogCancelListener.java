package com.dorvator.fc.module.main;

import android.support.v7.app.q;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final MineFragment fragment;
    final q dialog;

    DialogCancelListener(MineFragment mineFragment, q alertDialog) {
        this.fragment = mineFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
