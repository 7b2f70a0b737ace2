/*
 * Shows a screen that plays a video from the app's raw resources and registers a completion
 * listener before starting playback.
 */
package com.dorvator.fc.module.login;

import android.net.Uri;
import android.os.Bundle;

import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.module.login.wight.CustomVideoView;

/**
 * 播放开场视频，播完关闭
 */
public class PlayVideoActivity extends BaseActivity {

    private CustomVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        videoView = (CustomVideoView) findViewById(R.id.video_view);
        // The android.resource URI combines this package's name with the raw resource id.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.opening3));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.start();
    }
}
