/*
 * Title-bar back handler for SetPwdActivity that only finishes the activity, without hiding the
 * soft keyboard as the reset screen's handler does.
 */
package com.dorvator.fc.module.login;

import android.view.View;

import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class SetPwdBackListener implements OnTitleBarClickListener {
    final SetPwdActivity activity;

    SetPwdBackListener(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View view) {
        activity.finish();
    }
}
