/*
 * Wraps one AndroidMediaPlayer behind the MediaController.MediaPlayerControl calls, opening a
 * fresh player for every path and releasing the old one first. currentState tracks what the player
 * is doing while targetState records what the caller last asked for, so start, pause and seekTo
 * may be called before preparation ends. Listeners built with this view receive the player's
 * events, and the surface arrives through SurfaceCallback independently of the player.
 * setVideoLayout sizes the view from the video's dimensions and its parent's layout params;
 * orientation changes go through the hosting Activity, so the view must be created with an
 * Activity context.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.entity.VideoUrlEntity;
import com.dratelor.kkyouxi.utils.ConnectivityUtils;

import java.io.IOException;

import org.json.JSONException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The player's surface. It plays one path at a time through an IMediaPlayer, tells the player
 * handler of a prepared (6) or failed (12) video and serves the MediaController. States: -1
 * error, 0 idle, 1 preparing, 2 prepared, 3 playing, 5 completed, 6 paused (the player is kept
 * while the surface is away), 9 buffering.
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    static final String TAG = VideoView.class.getSimpleName();

    /**
     * One of -1, 0, 1, 2, 3, 5, 6 or 9; only 2, 3, 5, 6 and 9 count as a playback state.
     */
    public int currentState = 0;
    /**
     * What the caller last asked for, 3 or 6, or 0 after a release that clears it; it is kept when
     * openVideo swaps players.
     */
    public int targetState = 0;

    IMediaPlayer mediaPlayer;
    MediaController mediaController;
    Handler handler;
    Context context;
    View bufferingIndicator;
    /**
     * Reset to 0 for every new player and reported only while a player exists.
     */
    int currentBufferPercentage;
    int videoWidth;
    int videoHeight;
    /**
     * Sample aspect ratio; used by setVideoLayout only when both parts are positive.
     */
    int videoSarNum;
    int videoSarDen;
    /**
     * Mirror the fixed surface size, which setVideoLayout always sets to the video's size.
     */
    int surfaceWidth;
    int surfaceHeight;
    SurfaceHolder surfaceHolder;
    /**
     * Pending seek in milliseconds, held while the player is not yet in a playback state.
     */
    long seekWhenPrepared;
    /**
     * Remembered by setVideoLayout even when it returns early, so refreshLayout can apply it
     * later.
     */
    int videoLayout;

    IMediaPlayer.OnPreparedListener onPreparedListener;
    IMediaPlayer.OnCompletionListener onCompletionListener;
    IMediaPlayer.OnErrorListener onErrorListener;
    IMediaPlayer.OnInfoListener onInfoListener;
    IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    private String videoPath;
    private VideoUrlEntity videoUrlEntity;
    private boolean controllerEnabled;
    /**
     * 0 means no record.
     */
    private long recordPosition;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The surface comes and goes through SurfaceCallback, independently of the player's
        // lifetime.
        getHolder().addCallback(new SurfaceCallback(this));
        // Focusable, also in touch mode, so the view can take focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setPlayerHandler(Handler handler) {
        this.handler = handler;
    }

    public void setVideoUrlEntity(VideoUrlEntity videoUrlEntity) {
        this.videoUrlEntity = videoUrlEntity;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        this.bufferingIndicator = bufferingIndicator;
    }

    public void setControllerEnabled(boolean enabled) {
        controllerEnabled = enabled;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        // Cleared so a new path starts at its beginning; changeDefinition sets a position only
        // after this call.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * The surface is optional here: the display is set whenever the surface arrives.
     */
    private void openVideo() {
        // Without a path nothing opens, and any existing player is left as it is.
        if (videoPath == null) {
            return;
        }
        // false keeps targetState, so a start requested before the swap is not forgotten.
        release(false);
        try {
            mediaPlayer = new AndroidMediaPlayer();
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
            mediaPlayer.setOnInfoListener(new InfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
            mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
            currentBufferPercentage = 0;
            // Every player gets its own listener objects before the data source, so events from
            // the released player do not reach this view through them.
            mediaPlayer.setDataSource(videoPath);
            // Without a surface the player is prepared anyway; the display is attached once the
            // surface exists.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // Preparing: isInPlaybackState stays false until state 2 is reached.
            currentState = 1;
            // The controller is attached but disabled while preparing.
            attachMediaController();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // A bad path or data source goes through the same error listener as a runtime error,
            // with MEDIA_ERROR_UNKNOWN and extra 0.
            new ErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setMediaController(MediaController controller) {
        // The old controller is hidden first so it does not stay on screen.
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    /**
     * Called both from openVideo and from setMediaController, so whichever of the two comes second
     * does the attaching.
     */
    private void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            // Anchors to the parent when the parent is a View, otherwise to this view.
            View anchorView = getParent() instanceof View ? (View) getParent() : this;
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * True for states 2, 3, 5, 6 and 9 with a live player.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // reset before release; with no player this does nothing, including targetState.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    public void stopPlayback(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // Stops only an existing player, then releases it.
            mediaPlayer.stop();
        }
        release(clearTargetState);
    }

    @Override
    public void stopPlayback() {
        // Clears targetState too, so nothing resumes afterwards.
        stopPlayback(true);
    }

    @Override
    public void releasePlayer() {
        release(true);
    }

    /**
     * Without a player (the surface was lost) the video is opened again from its start.
     */
    @Override
    public void start() {
        // A lost player is reopened from the start; with no path it stays null and only
        // targetState changes.
        if (mediaPlayer == null) {
            openVideo();
        }
        // A freshly opened player is still preparing here, so only targetState records the
        // request.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    @Override
    public void pause() {
        // A paused or preparing player is left alone, but the wish to pause is still recorded.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 6;
        }
        targetState = 6;
    }

    @Override
    public int getDuration() {
        // -1 while no playable player exists.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        // 0 while no playable player exists.
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Before the video is prepared the position is kept and applied once it is.
     */
    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(pos);
            // A direct seek also drops any pending one.
            seekWhenPrepared = 0;
        } else {
            // setVideoPath and changeDefinition overwrite this value.
            seekWhenPrepared = pos;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // 0 without a player, otherwise the last stored value.
        return mediaPlayer != null ? currentBufferPercentage : 0;
    }

    // the player pauses and seeks every stream it plays
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean isBuffering() {
        return currentState == 9;
    }

    @Override
    public void toggleControllerVisibility() {
        // Does nothing while the controller is disabled by setControllerEnabled(false) or not set.
        if (controllerEnabled && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
    }

    /**
     * Plays the definition at index of the source array, from the current position.
     */
    @Override
    public void changeDefinition(String url, int index) {
        // Read before setVideoPath replaces the player, after which it would return 0.
        long position = getCurrentPosition();
        try {
            // Looks up the name at the same index in the second array of the iOS source; a JSON
            // failure is only printed and the switch still goes on.
            VideoPlayerActivity.setCurrentDefinition(
                    videoUrlEntity.getVideo().getIosVideoSource().getJSONArray(1).getString(index));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setVideoPath(url);
        // Set after setVideoPath, which clears it, so the new definition resumes at the old
        // position; e.g. 65000 ms stays pending until preparation.
        seekWhenPrepared = position;
        // The new player is still preparing, so this only sets targetState to 3.
        start();
    }

    /**
     * Shows the text as a danmaku at the current position.
     */
    @Override
    public void sendDanmaku(String text) {
        // Without a controller or its danmaku view the text is dropped.
        if (mediaController != null && mediaController.danmakuView != null) {
            master.flame.danmaku.b.b.c danmaku = master.flame.danmaku.b.c.b.a(1);
            danmaku.k = text;
            danmaku.j = getCurrentPosition();
            mediaController.danmakuView.addDanmaku(danmaku);
        }
    }

    // the position of the watch record that playback can go on from
    @Override
    public void setRecordPosition(long pos) {
        recordPosition = pos;
    }

    @Override
    public long getRecordDuration() {
        // Returns the record position itself, in the same units as seekTo.
        return recordPosition;
    }

    @Override
    public boolean isRecording() {
        // Any positive position counts as a record; 0 or less does not.
        return recordPosition > 0;
    }

    @Override
    public VideoUrlEntity getCurrentPlayUrl() {
        // The entity given through setVideoUrlEntity, or null before that.
        return videoUrlEntity;
    }

    @Override
    public boolean isFullScreen() {
        // Landscape counts as full screen, whatever the cause.
        return ConnectivityUtils.isLandscape(context);
    }

    @Override
    public void toggleFullScreen() {
        // Only requests an orientation; the actual change arrives through the Activity's
        // configuration change.
        if (isFullScreen()) {
            switchToPortrait();
        } else {
            switchToLandscape();
        }
    }

    /**
     * context must be an Activity, or the cast fails.
     */
    public void switchToPortrait() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * context must be an Activity, or the cast fails.
     */
    public void switchToLandscape() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void refreshLayout() {
        // Reapplies the last mode, e.g. after the video size or the container has changed.
        setVideoLayout(videoLayout);
    }

    /**
     * 0 keeps the video's own size, 1 fits it into the container keeping its aspect ratio, any
     * other value stretches it over the container. The surface takes the video's size. The view
     * is sized only once the video's size and the container's are known.
     */
    public void setVideoLayout(int layout) {
        videoLayout = layout;
        // Stores the mode and waits while the video's size is unknown.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // Reads the parent's layout params, not its measured size: MATCH_PARENT or WRAP_CONTENT
        // are negative and fail the positive check below.
        ViewGroup.LayoutParams containerParams = ((View) getParent()).getLayoutParams();
        int containerWidth = containerParams.width;
        int containerHeight = containerParams.height;
        // Example: 1280x720 gives 1.78; a sample ratio of 4:3 makes it 2.37.
        float videoRatio = (float) videoWidth / videoHeight;
        if (videoSarNum > 0 && videoSarDen > 0) {
            videoRatio = videoRatio * videoSarNum / videoSarDen;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Mode 0 applies the video's own pixel size, ignoring the sample ratio.
        if (layout == 0) {
            params.width = videoWidth;
            params.height = videoHeight;
        } else if (containerWidth > 0 && containerHeight > 0) {
            // Container wider than the video: height fills. E.g. 2000x1000 with ratio 1.78 gives
            // 1777x1000.
            if (layout == 1 && (float) containerWidth / containerHeight > videoRatio) {
                params.width = (int) (containerHeight * videoRatio);
                params.height = containerHeight;
            } else if (layout == 1) {
                params.width = containerWidth;
                params.height = (int) (containerWidth / videoRatio);
            } else {
                params.width = containerWidth;
                params.height = containerHeight;
            }
        }
        setLayoutParams(params);
        // The surface buffer stays at video resolution while the view's size decides the scaling.
        getHolder().setFixedSize(videoWidth, videoHeight);
        surfaceWidth = videoWidth;
        surfaceHeight = videoHeight;
    }
}
