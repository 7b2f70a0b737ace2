/*
 * Closes the about-us screen when the title bar's left button is clicked, by finishing the
 * AboutUsActivity it was built with.
 */
package com.dorvator.fc.module.mine;

import android.view.View;

import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class AboutUsBackListener implements OnTitleBarClickListener {
    final AboutUsActivity activity;

    AboutUsBackListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View view) {
        activity.finish();
    }
}
