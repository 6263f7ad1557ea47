/*
 * Handles player info events. If the VideoView has its own info listener, the event goes only
 * there. Otherwise, buffering start shows the buffering indicator, calls j() on the danmaku view
 * and sets the current state to 9. Buffering end sets the state back to 3, hides the indicator,
 * and calls k() and then a(position) on the danmaku view. The danmaku calls need an indicator, a
 * controller, danmaku enabled and a live connection.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.view.View;

import com.dratelor.kkyouxi.utils.ConnectivityUtils;
import com.dratelor.kkyouxi.utils.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class InfoListener  implements IMediaPlayer.OnInfoListener {

    final VideoView videoView;

    InfoListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
            Logger.logInfoWithTag(VideoView.TAG," Listener onInfo: (%d, %d) what=" + arg1+",extra="+arg2);
            // An outer listener replaces the built-in buffering handling instead of adding to it.
            if (videoView.onInfoListener != null) {
                videoView.onInfoListener.onInfo(mp, arg1, arg2);
            } else {
                if (videoView.mediaPlayer != null) {
                    if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        DebugLog.d(VideoView.TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
                        // The danmaku step is nested inside the indicator check, so without an
                        // indicator the danmaku view is left alone while the state still changes.
                        if (videoView.bufferingIndicator != null) {
                            videoView.bufferingIndicator.setVisibility(View.VISIBLE);
                            if(videoView.mediaController!=null){
                                if(videoView.mediaController.danmakuEnabled&&ConnectivityUtils.isConnected(videoView.context)){
                                    videoView.mediaController.getDanmakuView().j();
                                }
                            }
                        }
                        // 9 is set even when no indicator exists.
                        videoView.currentState = 9;
                    } else if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        DebugLog.d(VideoView.TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");
                        // 3 is the value PreparedListener and SurfaceCallback treat as the playing
                        // target.
                        videoView.currentState = 3;
                        if (videoView.bufferingIndicator != null) {
                            videoView.bufferingIndicator.setVisibility(View.GONE);
                            if(videoView.mediaController!=null){
                                if(videoView.mediaController.danmakuEnabled&&ConnectivityUtils.isConnected(videoView.context)){
                                    videoView.mediaController.getDanmakuView().k();
                                    // Re-syncs the danmaku view to the VideoView's position after
                                    // buffering.
                                    videoView.mediaController.getDanmakuView().a((long) videoView.getCurrentPosition());
                                }
                            }
                        }
                    }
                }
            }
            // Every info event is reported as handled.
            return true;
        }
    }
