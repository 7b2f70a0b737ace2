/*
 * Title-bar back handler for ReSetPwdActivity: it hides the soft keyboard first, so the keyboard
 * does not stay open after the activity finishes.
 */
package com.dorvator.fc.module.login;

import android.view.View;

import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class BackClickListener implements OnTitleBarClickListener {
    final ReSetPwdActivity activity;

    BackClickListener(ReSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View view) {
        Tools.hindSoftKeyBoard(activity);
        activity.finish();
    }
}
