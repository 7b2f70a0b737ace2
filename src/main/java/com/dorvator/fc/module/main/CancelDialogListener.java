/*
 * Click listener that only cancels the AlertDialog it was built with. MineFragment and
 * WeiKeJingXuanFragment attach it to the confirm button of their tourist dialog.
 */
package com.dorvator.fc.module.main;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final Fragment fragment;
    final AlertDialog dialog;

    CancelDialogListener(Fragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
