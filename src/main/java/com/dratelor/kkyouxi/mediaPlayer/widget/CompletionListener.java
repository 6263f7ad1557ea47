/*
 * Handles the end of playback by setting the VideoView's current and target state to 5, hiding its
 * media controller, and passing the event on to the VideoView's own completion listener.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import com.dratelor.kkyouxi.utils.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {

        final VideoView videoView;

    CompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
            DebugLog.d(VideoView.TAG, "onCompletion");

            Logger.logInfoWithTag(VideoView.TAG," Listener onCompletion: ");

            videoView.currentState = 5;
            // The target state is overwritten too, so the surface callback's checks for target
            // state 3 no longer match after completion.
            videoView.targetState = 5;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        if (videoView.onCompletionListener != null) {
            // Passes the VideoView's mediaPlayer field rather than the mp argument.
            videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
        }
        }
    }
