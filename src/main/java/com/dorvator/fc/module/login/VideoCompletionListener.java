/*
 * Closes PlayVideoActivity as soon as its media playback reaches the end, so the video plays only
 * once.
 */
package com.dorvator.fc.module.login;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayVideoActivity activity;

    VideoCompletionListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.finish();
    }
}
