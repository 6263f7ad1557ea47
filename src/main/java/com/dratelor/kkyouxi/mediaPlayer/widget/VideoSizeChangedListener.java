/*
 * Copies the new video size from the player, and the sample aspect ratio from the callback, into
 * the VideoView. Nothing else reacts here, so layout depends on code that later reads these
 * fields.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeChangedListener  implements IMediaPlayer.OnVideoSizeChangedListener {


        final VideoView videoView;

    VideoSizeChangedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            DebugLog.d(VideoView.TAG, "onVideoSizeChanged: (%dx%d)", width, height);
            // Width and height come from mp rather than from the width and height arguments.
            videoView.videoWidth = mp.getVideoWidth();
            videoView.videoHeight = mp.getVideoHeight();
            videoView.videoSarNum = sar_num;
            videoView.videoSarDen = sar_den;

            if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            }
        }
    }
