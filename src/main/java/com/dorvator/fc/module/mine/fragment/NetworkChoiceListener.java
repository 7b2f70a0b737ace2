/*
 * Dialog button handler that chooses the download path by network type. When NetworkUtils reports
 * a type other than 1, it asks the user to confirm through confirmDownload. Otherwise it downloads
 * at once through downloadApk.
 */
package com.dorvator.fc.module.mine.fragment;

import android.content.DialogInterface;

import com.dorvator.fc.common.utils.NetworkUtils;

class NetworkChoiceListener implements DialogInterface.OnClickListener {

    final SetFragment fragment;
    final String url;

    NetworkChoiceListener(SetFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (new NetworkUtils(fragment.getActivity()).getNetType() != 1) {
            fragment.confirmDownload(url);
        } else fragment.downloadApk(url);
    }
}
