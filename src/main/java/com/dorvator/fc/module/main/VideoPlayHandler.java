/*
 * Plays a course video when it receives message 1, whose obj is a list position. It signs a
 * time-limited URL for that entry's course path with the fragment's ossClient. It then opens the
 * player full screen with the entry's name as the title. Messages run on the Looper of the thread
 * that created the handler.
 */
package com.dorvator.fc.module.main;

import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.dorvator.fc.common.utils.AppStore;
import com.dorvator.fc.common.utils.UI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

class VideoPlayHandler extends Handler {
    final WeiKeJingXuanFragment fragment;

    VideoPlayHandler(WeiKeJingXuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is unboxed before the switch, so every message sent here must carry an Integer,
        // including ones the switch ignores.
        int position = (int) msg.obj;
        switch (msg.what) {
            case 1: //播放视频
                String videoUrl = null;
                try {
                    // 30 * 60 is 1800 seconds, so the signed link expires half an hour after it is
                    // created. ossClient must already have been set by downloadVideo.
                    videoUrl = fragment.ossClient.presignConstrainedObjectURL(AppStore.bucket, fragment.weiKeList.get(position).getCoursePath(), 30 * 60);
                    JCVideoPlayer.startFullscreen(fragment.getActivity(), JCVideoPlayerStandard.class, videoUrl, fragment.weiKeList.get(position).getName());
                } catch (ClientException e) {
                    e.printStackTrace();
                    UI.showTost(fragment.getActivity(), "网络异常，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        super.handleMessage(msg);
    }
}
