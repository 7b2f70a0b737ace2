/*
 * Back button handler for the consumption details list: a click on the title bar's left button
 * finishes ConsumerDetailsListActivity.
 */
package com.dorvator.fc.module.mine;

import android.view.View;

import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class ConsumerDetailsBackListener implements OnTitleBarClickListener {
    final ConsumerDetailsListActivity activity;

    ConsumerDetailsBackListener(ConsumerDetailsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View view) {
        activity.finish();
    }
}
