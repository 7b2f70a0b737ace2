/*
 * Title-bar left-button handler for GetCheckKeyActivity that simply finishes the activity,
 * returning to the screen that opened it.
 */
package com.dorvator.fc.module.login;

import android.view.View;

import com.dorvator.fc.common.widget.OnTitleBarClickListener;

class GetCheckKeyBackListener implements OnTitleBarClickListener {

	final GetCheckKeyActivity activity;

	GetCheckKeyBackListener(GetCheckKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(View view) {
		activity.finish();
	}

}
