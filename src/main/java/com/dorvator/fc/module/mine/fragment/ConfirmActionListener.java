/*
 * Dialog button handler that closes the dialog and then starts the APK download for the URL it was
 * built with, by calling SetFragment.downloadApk.
 */
package com.dorvator.fc.module.mine.fragment;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener {

    final SetFragment fragment;
    final String url;

    ConfirmActionListener(SetFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.downloadApk(url);
    }
}
