/*
 * Click handler that records isFirstInstall as true through SPUtils, then shows the welcome layout
 * in place of the intro pager.
 */
package com.dorvator.fc.module.login;

import android.view.View;

import com.dorvator.fc.common.utils.SPUtils;

class FirstInstallClickListener implements View.OnClickListener {

	final LoginActivity activity;

	FirstInstallClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SPUtils.put("isFirstInstall", true);
		activity.welcomeLayout.setVisibility(View.VISIBLE);
		activity.viewPager.setVisibility(View.GONE);
	}

}
