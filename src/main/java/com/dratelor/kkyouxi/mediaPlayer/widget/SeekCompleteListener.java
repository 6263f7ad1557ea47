package com.dratelor.kkyouxi.mediaPlayer.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class SeekCompleteListener  implements IMediaPlayer.OnSeekCompleteListener {

        final VideoView videoView;

    SeekCompleteListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
            DebugLog.d(VideoView.TAG, "Listener onSeekComplete ");
            if (videoView.onSeekCompleteListener != null) {
                videoView.onSeekCompleteListener.onSeekComplete(mp);
            }
        }
    }
