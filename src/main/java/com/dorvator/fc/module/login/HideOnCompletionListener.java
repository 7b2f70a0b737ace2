/*
 * Hides LoginActivity's welcome layout once the media player reports that playback has finished.
 */
package com.dorvator.fc.module.login;

import android.media.MediaPlayer;
import android.view.View;

class HideOnCompletionListener implements MediaPlayer.OnCompletionListener {

	final LoginActivity activity;

	HideOnCompletionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.welcomeLayout.setVisibility(View.GONE);
	}

}
