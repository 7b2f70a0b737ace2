/*
 * Listens to the SMS-code request for LoginFirstActivity. Every outcome (success, error,
 * cancellation or finish) hides the progress bar, so it disappears whichever of them the library
 * invokes. The reply text is only logged and never checked.
 */
package com.dorvator.fc.module.login;

import android.util.Log;
import android.view.View;

import org.xutils.common.Callback;

class SmsCodeCallback implements Callback.CommonCallback<String> {

	final LoginFirstActivity activity;

	SmsCodeCallback(LoginFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(Callback.CancelledException ex) {
		Log.e("---短信onCancelled--", ex.toString());
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		Log.e("---短信onError--", ex.toString());
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onFinished() {
		Log.e("---短信onFinished--", "onFinished");
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(String result) {
		Log.e("---短信onSuccess--", result.toString() + "pppp");
		activity.progressBar.setVisibility(View.GONE);
	}

}
