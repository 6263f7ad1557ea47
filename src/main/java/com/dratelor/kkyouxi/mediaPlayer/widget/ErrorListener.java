/*
 * Handles player errors by setting the VideoView's current and target state to -1, hiding the
 * controller, sending message 12 to the VideoView's handler, and offering the error to the
 * VideoView's own error listener.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import com.dratelor.kkyouxi.utils.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class ErrorListener  implements IMediaPlayer.OnErrorListener {

        final VideoView videoView;

    ErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            DebugLog.d(VideoView.TAG, "Error: %d, %d", framework_err, impl_err);

            Logger.logInfoWithTag(VideoView.TAG," Listener Error: ");

            videoView.currentState = -1;
            videoView.targetState = -1;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }

        videoView.handler.sendEmptyMessage( 12);
        // The outer listener is called from inside this condition, but its answer does not change
        // what follows.
        if ((videoView.onErrorListener != null && videoView.onErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) ||
                videoView.getWindowToken() == null) {

        }
            // The return value is true in every case, which reports the error to the player as
            // handled.
            return true;
        }
    }
