/*
 * Dialog button handler that dismisses the dialog it was pressed in and takes no other action.
 */
package com.dorvator.fc.module.mine.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final SetFragment fragment;

    DismissListener(SetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
