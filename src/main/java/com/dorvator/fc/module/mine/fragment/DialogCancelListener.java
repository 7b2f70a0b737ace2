/*
 * Dialog button handler for SetFragment dialogs that cancels the dialog it was pressed in and does
 * nothing else.
 */
package com.dorvator.fc.module.mine.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final SetFragment fragment;

    DialogCancelListener(SetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
