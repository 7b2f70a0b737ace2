/*
 * Click handler that hides LoginActivity's welcome layout whenever the attached view is tapped.
 */
package com.dorvator.fc.module.login;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

	final LoginActivity activity;

	HideViewClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.welcomeLayout.setVisibility(View.GONE);
	}

}
