/*
 * Finishes the given WXPayEntryActivity when run, so the payment screen can close itself after a
 * delay.
 */
package com.dorvator.fc.wxapi;

class FinishActivityRunnable implements Runnable {
    final WXPayEntryActivity activity;

    FinishActivityRunnable(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
