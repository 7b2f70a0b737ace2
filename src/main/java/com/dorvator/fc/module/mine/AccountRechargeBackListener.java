/*
 * Back button handler for the recharge screen. It first hides the soft keyboard through
 * Tools.hindSoftKeyBoard and then finishes the activity, so an open keyboard does not stay up
 * after the screen closes.
 */
package com.dorvator.fc.module.mine;

import android.view.View;

import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class AccountRechargeBackListener implements OnTitleBarClickListener {
    final AccountRechargeActivity activity;

    AccountRechargeBackListener(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View v) {
        Tools.hindSoftKeyBoard(activity);
        activity.finish();
    }
}
