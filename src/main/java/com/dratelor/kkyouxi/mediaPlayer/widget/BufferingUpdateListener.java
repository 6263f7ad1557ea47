/*
 * Records the player's latest buffering percentage on the shared VideoView, then forwards the same
 * callback to the VideoView's own buffering listener if one is set, so that listener sees the
 * stored value already updated.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingUpdateListener  implements IMediaPlayer.OnBufferingUpdateListener {

        final VideoView videoView;

    BufferingUpdateListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        videoView.currentBufferPercentage = percent;
        if (videoView.onBufferingUpdateListener != null) {
            videoView.onBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
        }
    }
