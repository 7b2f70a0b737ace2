/*
 * Title-bar left-button handler for LoginFirstActivity that finishes the activity, closing the
 * phone-check screen.
 */
package com.dorvator.fc.module.login;

import android.view.View;

import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class LoginFirstBackListener implements OnTitleBarClickListener {

	final LoginFirstActivity activity;

	LoginFirstBackListener(LoginFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(View view) {
		activity.finish();
	}

}
