/*
 * Drives the activity's shared progressDialog during an APK download. Progress updates show and
 * fill the bar, and success closes it and hands the file to installApk. Failure closes it and
 * shows a toast. Waiting, start, cancel and finish are only logged.
 */
package com.dorvator.fc.module.main;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class DownloadProgressCallback implements ProgressCallback<File> {
    final MainActivity activity;

    DownloadProgressCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onWaiting() {
        Log.e("------onWaiting", "onWaiting");
    }

    @Override
    public void onStarted() {
        Log.e("------onStarted", "onStarted");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Style, message and show are reapplied on every progress tick, so the dialog appears with
        // the first update rather than at start.
        this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.activity.progressDialog.setMessage("亲，努力下载中。。。");
        this.activity.progressDialog.show();
        // Byte counts are cast to int, so totals must stay below Integer.MAX_VALUE for the bar to
        // track correctly.
        this.activity.progressDialog.setMax((int) total);
        this.activity.progressDialog.setProgress((int) current);
    }

    @Override
    public void onSuccess(File result) {
        Log.e("------onSuccess", "onSuccess" + result.getAbsolutePath());
        Toast.makeText(this.activity, "下载成功", Toast.LENGTH_SHORT).show();
        this.activity.progressDialog.dismiss();
        this.activity.installApk(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("------onError", "onError");
        ex.printStackTrace();
        Toast.makeText(this.activity, "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Log.e("------onCancelled", "onCancelled");
    }

    @Override
    public void onFinished() {
        Log.e("------onFinished", "onFinished");
    }
}
