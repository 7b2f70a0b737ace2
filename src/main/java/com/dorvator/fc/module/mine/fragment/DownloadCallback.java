/*
 * Receives xUtils progress events for the APK download started by SetFragment. Progress ticks
 * drive the fragment's shared progressDialog. On success the dialog is dismissed and the
 * downloaded file goes to installApk. On failure the dialog is dismissed and a toast asks the user
 * to check the network and storage. The other lifecycle events are only logged.
 */
package com.dorvator.fc.module.mine.fragment;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import org.xutils.common.Callback;

class DownloadCallback implements Callback.ProgressCallback<File> {

    final SetFragment fragment;

    DownloadCallback(SetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWaiting() {
        Log.e("------onWaiting", "onWaiting");
    }

    @Override
    public void onStarted() {
        Log.e("------onStarted", "onStarted");
    }

    //下载成功后重写此方法
    @Override
    public void onSuccess(File result) {
        Log.e("------onSuccess", "onSuccess");
        Toast.makeText(fragment.getActivity(), "下载成功", Toast.LENGTH_SHORT).show();
        fragment.progressDialog.dismiss();
        fragment.installApk(result);
    }

    //下载失败后重写此方法
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("------onError", "onError");
        ex.printStackTrace();
        Toast.makeText(fragment.getActivity(), "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e("------onCancelled", "onCancelled");
    }

    @Override
    public void onFinished() {
        Log.e("------onFinished", "onFinished");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        //显示自定义对话框显示下载进度
        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // show() runs on every tick. On a dialog that is already showing it does not open a second
        // one, so the first tick opens the dialog and later ticks only move the bar.
        fragment.progressDialog.setMessage("亲，努力下载中。。。");
        fragment.progressDialog.show();
        fragment.progressDialog.setMax((int) total);
        fragment.progressDialog.setProgress((int) current);
    }
}
