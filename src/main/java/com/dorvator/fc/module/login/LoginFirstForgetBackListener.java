/*
 * Title-bar left-button handler for LoginFirstForgetActivity; it finishes that activity and leaves
 * the forgot-password flow without sending anything.
 */
package com.dorvator.fc.module.login;

import android.view.View;

import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class LoginFirstForgetBackListener implements OnTitleBarClickListener {

	final LoginFirstForgetActivity activity;

	LoginFirstForgetBackListener(LoginFirstForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(View view) {
		activity.finish();
	}

}
