/*
 * Completion callback for an OSS object download tied to one list position. On success it sends
 * message 1 with that position to the fragment's handler. On failure it only logs whichever client
 * or service error is present. Both paths end in hideProgress.
 */
package com.dorvator.fc.module.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

/**
 * 微课视频下载回调（在 OSS 的线程上）：成功后交给 VideoPlayHandler 播放；成败都隐藏进度条
 */
class VideoObjectCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    final WeiKeJingXuanFragment fragment;
    final int position;

    VideoObjectCallback(WeiKeJingXuanFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        // Message.obtain takes a pooled message. The boxed position in obj tells the handler which
        // item finished.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = position;
        fragment.handler.sendMessage(msg);
        hideProgress();
    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Either exception may be null, so each one is checked separately.
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            Log.e("-----ErrorCode", serviceException.getErrorCode() + "===" + serviceException.getRawMessage());
        }
        hideProgress();
    }

    private void hideProgress() {
        // A Handler on the main looper runs the visibility change on the UI thread, where views
        // must be changed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.progressBar.setVisibility(View.GONE);
            }
        });
    }
}
