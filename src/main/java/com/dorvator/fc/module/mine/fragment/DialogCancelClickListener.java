/*
 * View click handler for a button inside a SetFragment AlertDialog. Tapping it cancels that dialog
 * and does nothing else.
 */
package com.dorvator.fc.module.mine.fragment;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

    final SetFragment fragment;
    final android.support.v7.app.AlertDialog dialog;

    DialogCancelClickListener(SetFragment fragment, android.support.v7.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
