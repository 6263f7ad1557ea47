package com.dratelor.kkyouxi.mediaPlayer.widget;

import com.dratelor.kkyouxi.utils.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {

    final VideoView videoView;

    PreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        videoView.handler.sendEmptyMessage( 6);
        DebugLog.d(VideoView.TAG, "onPrepared");

        Logger.logInfoWithTag(VideoView.TAG," Listener onPrepared: ");

        videoView.setBackgroundDrawable(null);
        // Target 3 is set before the client callback runs, so that callback can change it. It is
        // read again further down.
        videoView.currentState = 2;
        videoView.targetState = 3;

        if (videoView.onPreparedListener != null) {
            videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
        }
        if (videoView.mediaController != null)
            videoView.mediaController.setEnabled(true);
        // The size is read after the callback. A zero width or height sends playback down the
        // start-anyway branch.
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        long seekToPosition = videoView.seekWhenPrepared;       // mSeekWhenPrepared may be changed after seekTo() call
        if (seekToPosition != 0) {
            videoView.seekTo(seekToPosition);
        }
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            videoView.setVideoLayout(videoView.videoLayout);
            if (videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight) {
                // We didn't actually change the size (it was already at the size
                // we need), so we won't get a "surface changed" callback, so
                // start the video here instead of in the callback.
                if (videoView.targetState == 3) {
                    videoView.start();
                    if (videoView.mediaController != null) {
                    }
                } else if (!videoView.isPlaying() &&
                        (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                    if (videoView.mediaController != null) {
                        videoView.mediaController.show(0);
                    }
                }
            }
        } else {
            // We don't know the video size yet, but should start anyway.
            // The video size might be reported to us later.
            if (videoView.targetState == 3) {
                videoView.start();
            }
        }
    }
}
