/*
 * Raw-string callback for the SMS code request in LoginFirstForgetActivity. Every outcome only
 * logs and hides the activity's progress bar, and nothing from the response is parsed.
 */
package com.dorvator.fc.module.login;

import android.util.Log;
import android.view.View;

import org.xutils.common.Callback;

class SmsCallback implements Callback.CommonCallback<String> {
    final LoginFirstForgetActivity activity;

    SmsCallback(LoginFirstForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Log.e("---短信onSuccess--", (result.toString() + "pppp"));
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("---短信onError--", ex.toString());
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e("---短信onCancelled--", cex.toString());
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        Log.e("---短信onFinished--", "onFinished" + activity.verifyCode);
        activity.progressBar.setVisibility(View.GONE);
    }
}
