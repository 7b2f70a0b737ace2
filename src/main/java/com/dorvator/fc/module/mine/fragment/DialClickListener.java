/*
 * Dialog button handler that cancels the dialog and opens the system dialer with a fixed number
 * filled in. ACTION_DIAL only fills in the number, so the user still has to place the call.
 */
package com.dorvator.fc.module.mine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialClickListener implements View.OnClickListener {

    final SetFragment fragment;
    final android.support.v7.app.AlertDialog dialog;

    DialClickListener(SetFragment fragment, android.support.v7.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:400-123-4567"));
        fragment.startActivity(phoneIntent);
    }
}
