package com.dorvator.fc.module.main;

import android.support.v7.app.q;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final WeiKeJingXuanFragment fragment;
    final q dialog;

    CancelDialogListener(WeiKeJingXuanFragment fragment, q dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
