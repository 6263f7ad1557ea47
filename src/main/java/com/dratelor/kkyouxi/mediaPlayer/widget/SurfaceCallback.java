/*
 * Ties the VideoView's player to its drawing surface. Each callback stores the current holder on
 * the VideoView and hands it to the player if one exists. Creation starts or pauses depending on
 * the current and target states, the ad flag, the background flag and whether the user paused. A
 * size change that matches the video size applies any pending seek and hides the controller.
 * Destruction clears the holder, hides the controller, and releases the player unless the current
 * state is 6.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.view.SurfaceHolder;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.utils.Logger;

class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoView videoView;
    SurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        videoView.surfaceHolder = holder;
        if (videoView.mediaPlayer != null)
            videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);
        Logger.logInfoWithTag(VideoView.TAG,"surfaceChanged mSurfaceWidth=" + w + ",mSurfaceHeight=" + h);

        boolean isValidState =  (videoView.targetState == 3);
        // The match must be exact: a 1920x1080 video on a 1920x1088 surface skips the pending
        // seek.
        boolean hasValidSize = ((videoView.videoWidth == w) && (videoView.videoHeight == h));
        if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
            if (videoView.seekWhenPrepared != 0) {
                videoView.seekTo(videoView.seekWhenPrepared);
            }
            if (videoView.mediaController != null) {
                if (videoView.mediaController.isShowing()) {
                    videoView.mediaController.hide();
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.logInfoWithTag(VideoView.TAG,"surfaceCreated mMediaPlayer =" + videoView.mediaPlayer+",mCurrentState="+ videoView.currentState+",mTargetState="+ videoView.targetState);
        videoView.surfaceHolder = holder;
        if (videoView.mediaPlayer != null)
            videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);
            // Current state 6 with target 7 only logs; playback is neither started nor paused
            // here.
            if(videoView.mediaPlayer!=null&&videoView.currentState==6&&videoView.targetState==7){
                Logger.logInfoWithTag(VideoView.TAG,"surfaceCreated VideoPlayerActivity  STATE_RESUME ");
            }else if(videoView.mediaPlayer!=null&&videoView.currentState==6&&videoView.targetState!=1){
                if(VideoPlayerActivity.isAdPlaying){
                    Logger.logInfoWithTag(VideoView.TAG,"surfaceCreated VideoPlayerActivity.mIsAdPlaying");
                    videoView.start();
                }else {
                    Logger.logInfoWithTag(VideoView.TAG,"surfaceCreated VideoPlayerActivity.mIsAdPlaying else BroughtToBackground="+BaseActivity.inBackground);
                    if(BaseActivity.inBackground||(videoView.mediaController!=null&&videoView.mediaController.isUserPaused())){
                        videoView.pause();
                    }else {
                        videoView.start();
                    }
                    if(videoView.mediaController!=null) {
                    }
                }
            }
            else {
                // Every other case, including no player or a current state other than 6, calls
                // start().
                videoView.start();
                Logger.logInfoWithTag(VideoView.TAG, "surfaceCreate \u4ece\u5934\u64ad\u653e\u7684\u539f\u56e0");

            }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // after we return from this we can't use the surface any more
        Logger.logInfoWithTag(VideoView.TAG,"surfaceDestroyed mSurfaceWidth=" + videoView.surfaceWidth + ",mSurfaceHeight=" + videoView.surfaceHeight);
        videoView.surfaceHolder = null;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        // State 6 keeps the player across surface loss, which surfaceCreated checks for when
        // deciding to resume. Any other state releases it.
        if (videoView.currentState != 6) {
            videoView.release(true);
        }
    }
}
