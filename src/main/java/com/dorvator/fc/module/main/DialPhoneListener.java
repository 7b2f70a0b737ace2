/*
 * Click listener for the tourist dialog's contact button. It cancels the dialog first, then starts
 * an ACTION_DIAL intent through the fragment. That opens the dialer with the number filled in but
 * does not place the call.
 */
package com.dorvator.fc.module.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

class DialPhoneListener implements View.OnClickListener {
    final Fragment fragment;
    final AlertDialog dialog;

    DialPhoneListener(Fragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:400-000-0000");
        intent.setData(data);
        fragment.startActivity(intent);
    }
}
