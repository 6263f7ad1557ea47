/*
 * Shows on-screen playback controls over a video view and turns taps, drags, keys and seek bar
 * moves into calls on a MediaPlayerControl. It works in two ways. Built from XML, the inflated
 * layout is its own child, and show and hide only toggle the menus. Built in code, setAnchorView
 * puts the layout into a PopupWindow. show posts MSG_SHOW and a delayed MSG_HIDE to handler, so
 * each call restarts the hide countdown. setMediaPlayer and setAnchorView must run before showing
 * or handling input, since most paths use playerControl and anchorView without null checks.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.entity.VideoUrlEntity;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;
import com.dratelor.kkyouxi.utils.ConnectivityUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.utils.VideoQuality;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Being a FrameLayout lets the controller, in XML mode, hold the inflated controls directly and
 * resize itself to the anchor through its own layout params.
 */
public class MediaController extends FrameLayout {
    /**
     * Auto-hide delay in milliseconds used by show(), by touch, trackball and key input, and by
     * popups closing; show(int) posts MSG_HIDE this long after each call.
     */
    private static final int DEFAULT_HIDE_DELAY = 3000;

    public static final int MODE_NORMAL = 1;
    public static final int MODE_SMALL = 2;
    public static final int MODE_FULL = 3;
    public static final float SCALE_FACTOR = 3f;

    /**
     * Message codes posted to handler; show removes any pending MSG_SHOW and MSG_HIDE before
     * posting new ones, so at most one of each from show is waiting.
     */
    private static final int MSG_HIDE = 4;
    private static final int MSG_SHOW = 5;
    private static final int MSG_PAUSE_CHECK = 6;
    private static final int MSG_RECORDER_HIDE = 7;
    private static final int MSG_SEEK_END = 8;

    final static String TAG = MediaController.class.getSimpleName();

    private TextView totalTimeText;
    TextView currentTimeText;
    private TextView fileNameText;
    OutlineTextView danmakuTextView;
    private String fileName;
    /**
     * Total length in ms as last read by setProgress; the gesture seek scales and clamps with it,
     * so it stays 0 until setProgress has run with a player that reports a length.
     */
    long duration;
    /**
     * While true, setProgress returns 0 at once and leaves the bar and time labels untouched.
     */
    boolean isSeeking;

    private ImageButton playPauseButton;
    private ImageButton fullscreenButton;
    private ImageButton volumeButton;
    private ImageButton backButton;
    private ImageButton backButton2;
    ImageButton screenLockButton;
    ImageButton commentButton;
    private ImageButton settingButton;

    private TextView commentTextView;
    private SeekBar volumeSeekBar;

    GestureDetector gestureDetector;

    private View fillerView;
    private RelativeLayout topMenu;
    private RelativeLayout bottomMenu;
    private RelativeLayout progressSkipHint;
    private ImageButton skipIndicatorImage;
    private TextView skipTimeText;
    private TextView skipTotalTimeText;

    TextView definitionTextView;
    /**
     * hide closes this popup whenever it exists; the selector and list forms share it, so closing
     * one closes whichever is up.
     */
    DefinitionPopWindow definitionPopWindow;

    private TextView selectionsTextView;
    SelectionsPopWindow selectionsPopWindow;

    AudioManager audioManager;

    private master.flame.danmaku.b.c.a_2 danmakuParser;

    // 发表弹幕弹出窗
    DanmakuSendPopWindow sendPopWindow;
    // 录制弹窗
    RecorderPopWindow recorderPopWindow;

    private ImageView midPlayImage;
    private ImageView brightnessImage;
    private ImageView volumeImage;

    private OnShowListener onShowListener;
    private OnHideListener onHideListener;

    /**
     * Must be supplied through setDanmakuView before initDanmakuView, which otherwise does
     * nothing.
     */
    public master.flame.danmaku.a.k danmakuView;

    MediaPlayerControl playerControl;

    Context context;

    private PopupWindow popupWindow;
    private int animationStyle;
    View anchorView;
    private SeekBar progressSeekBar;

    /**
     * True from the first successful show until hide; in XML mode the view stays VISIBLE and only
     * the menus toggle, so this flag, not getVisibility, tells whether the controls are up.
     */
    boolean isShowing = false;
    boolean autoHideEnabled = true;
    /**
     * Set only by the XML constructor; it decides between toggling child menus and using
     * popupWindow in show, hide and setAnchorView.
     */
    private boolean fromXml = false;
    public boolean canRotateScreen = true;

    /**
     * Target position in ms built up across one horizontal drag and passed to seekTo when the up
     * event reaches getActionName.
     */
    private long seekTimePosition = 0L;
    /**
     * Set by each progress scroll and cleared on ACTION_UP in getActionName; while set,
     * setProgress stops moving the bar and time labels, so the drag preview stays on screen.
     */
    private boolean isSeekingByGesture = false;

    /**
     * Becomes true in initDanmakuView once a parser has been handed to the danmaku view.
     */
    public boolean danmakuEnabled = false;
    public boolean danmakuShown = false;
    public boolean danmakuReady = false;
    /**
     * Cleared by updatePausePlay the first time it shows the gesture hint images.
     */
    public boolean isFirstShowMenu = true;

    /**
     * Set by doPauseResume: true after it paused playback, false after it started it.
     */
    private boolean userPaused = false;

    /**
     * Remain -1 until a DanmakuSendPopWindow is built, whose constructor sets them to its default
     * colour, size and type.
     */
    public int danmakuColor = -1;
    public int danmakuFontSize = -1;
    public int danmakuType = -1;

    /**
     * Target of the MSG_SHOW, MSG_HIDE and MSG_RECORDER_HIDE messages posted in this class;
     * clearMessages removes all three kinds.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ControllerHandler(this);

    /**
     * Listener objects are made once per controller and attached in initControllerView;
     * playPauseClickListener is bound to both the centre play image and the play button.
     */
    private View.OnClickListener playPauseClickListener = new NextClickListener(this);
    private View.OnClickListener fullscreenClickListener = new PlayPauseClickListener(this);
    private View.OnClickListener backClickListener = new ControllerCloseClickListener(this);
    private View.OnClickListener definitionClickListener = new DefinitionClickListener(this);
    private View.OnClickListener selectionsClickListener = new SettingsPopupClickListener(this);
    private View.OnClickListener commentClickListener = new CommentToggleClickListener(this);
    private View.OnClickListener commentTextClickListener = new VideoDefinitionClickListener(this);
    private View.OnClickListener screenLockClickListener = new ScreenLockClickListener(this);
    private View.OnClickListener volumeClickListener = new ShowControlsClickListener(this);
    private View.OnClickListener settingClickListener = new DanmakuSettingClickListener(this);

    private SeekBar.OnSeekBarChangeListener volumeSeekListener = new VolumeSeekBarListener(this);
    private SeekBar.OnSeekBarChangeListener progressSeekListener = new ProgressSeekBarListener(this);

    /**
     * The view holding the controls. Both constructors end up with this controller itself here,
     * through the XML constructor or through makeControllerView; onFinishInflate wires the
     * controls only when it is set.
     */
    private View rootView;

    /**
     * The video whose group list SelectionsPopWindow turns into episode buttons; when null that
     * popup gets no items.
     */
    VideoUrlEntity videoEntity;

    /**
     * Inflates the layout into this view and sets fromXml; the fields for the controls are filled
     * later, in onFinishInflate and again in setAnchorView.
     */
    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = this;
        fromXml = true;
        ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(R.layout.popupwindow_mediacontroller, this);
        init(context);
    }

    /**
     * fromXml is still false here and init always returns true, so this path always creates
     * popupWindow; the controls themselves are built only when setAnchorView runs.
     */
    public MediaController(Context context, VideoUrlEntity videoEntity) {
        super(context);
        this.videoEntity = videoEntity;
        if (!fromXml && init(context)) {
            initFloatingWindow();
        }
    }

    /**
     * Keeps the context and fetches the audio service; it always returns true.
     */
    private boolean init(Context context) {
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService("audio");
        return true;
    }

    public VideoUrlEntity getVideoEntity() {
        return videoEntity;
    }

    public void setVideoEntity(VideoUrlEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    /**
     * Runs after XML inflation finishes; rootView is only set at this point when the XML
     * constructor ran, so a controller built in code skips wiring here.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onFinishInflate() {
        if (rootView != null) {
            initControllerView(rootView);
        }
    }

    /**
     * Prepares the code-mode popup: not focusable, so the activity window keeps key focus, outside
     * touches allowed, no background, and the platform's default animation until setAnimationStyle
     * changes it.
     */
    private void initFloatingWindow() {
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        animationStyle = android.R.style.Animation;
    }

    /**
     * Must run before show, which does nothing to the window while anchorView is null. In code
     * mode it drops any previous children, inflates a fresh layout and makes it the popup content
     * with full width; in both modes the controls are then wired, so an XML controller runs
     * initControllerView a second time here.
     */
    public void setAnchorView(View view) {
        anchorView = view;
        if (!fromXml) {
            removeAllViews();
            rootView = makeControllerView();
            popupWindow.setContentView(rootView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initControllerView(rootView);
    }

    // Makes the controller cover the anchor view
    private void fitAnchorSize() {
        // Needs layout params, which exist once this view has a parent, and a measured anchor; an
        // anchor not yet laid out has size 0, and the controller then shrinks to 0 too.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = anchorView.getWidth();
        layoutParams.height = anchorView.getHeight();
        setLayoutParams(layoutParams);
    }

    /**
     * inflate with this as root attaches the layout to this FrameLayout and returns this, so the
     * popup content is the controller itself.
     */
    protected View makeControllerView() {
        return ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(R.layout.popupwindow_mediacontroller, this);
    }

    private void setControlsEnabled(boolean enabled) {}

    /**
     * Finds each control under view, attaches its listener, then collapses the menus until show.
     * Controls guarded by a null check may be absent from the layout; the definition, selections
     * and comment views, the second back button, the filler and both menus are used without
     * checks, so the layout must contain them.
     */
    private void initControllerView(View view) {
        fillerView = view.findViewById(R.id.mediacontroller_filler);
        topMenu = (RelativeLayout) view.findViewById(R.id.mediacontroller_top_menu);
        bottomMenu = (RelativeLayout) view.findViewById(R.id.mediacontroller_bottom_menu);
        midPlayImage = (ImageView) view.findViewById(R.id.mid_video_play_imageview);
        volumeImage = (ImageView) view.findViewById(R.id.vol_imageview);
        brightnessImage = (ImageView) view.findViewById(R.id.brightness_imageview);
        fileNameText = (TextView) view.findViewById(R.id.mediacontroller_file_name);
        midPlayImage.setOnClickListener(playPauseClickListener);
        if (fillerView != null) {
            fillerView.setClickable(false);
            fillerView.setFocusable(false);
        }

        playPauseButton = (ImageButton) view.findViewById(R.id.mediacontroller_play_pause);
        if (playPauseButton != null) {
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playPauseClickListener);
        }

        fullscreenButton = (ImageButton) view.findViewById(R.id.mediacontroller_play_zooom);
        if (fullscreenButton != null) {
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenClickListener);
        }

        volumeButton = (ImageButton) view.findViewById(R.id.mediacontroller_volume_adjust);
        if (volumeButton != null) {
            volumeButton.requestFocus();
            volumeButton.setOnClickListener(volumeClickListener);
        }

        settingButton = (ImageButton) view.findViewById(R.id.mediacontroller_video_setting);
        if (settingButton != null) {
            settingButton.requestFocus();
            settingButton.setOnClickListener(settingClickListener);
        }

        // The progress bar runs 0..1000, so each step is a tenth of a percent of the duration;
        // setProgress and the gesture seek both use this scale.
        progressSeekBar = (SeekBar) view.findViewById(R.id.mediacontroller_seekbar);
        if (progressSeekBar != null) {
            if (progressSeekBar instanceof SeekBar) {
                SeekBar seeker = progressSeekBar;
                seeker.setOnSeekBarChangeListener(progressSeekListener);
                seeker.setThumbOffset(1);
            }
            progressSeekBar.setMax(1000);
        }

        // The volume bar runs 0..15 and starts at the current music stream volume read from the
        // audio service.
        volumeSeekBar = (SeekBar) view.findViewById(R.id.mediaController_volume_seekbar);
        if (volumeSeekBar != null) {
            if (volumeSeekBar instanceof SeekBar) {
                SeekBar seeker = volumeSeekBar;
                seeker.setOnSeekBarChangeListener(volumeSeekListener);
                seeker.setThumbOffset(1);
            }
            volumeSeekBar.setMax(15);
            int streamVolume = ((AudioManager) context.getSystemService("audio"))
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            Logger.logInfoWithTag(TAG, "currentVolume=" + streamVolume);
            volumeSeekBar.setProgress(streamVolume);
        }

        backButton = (ImageButton) view.findViewById(R.id.mediacontroller_back);
        backButton2 = (ImageButton) view.findViewById(R.id.mediacontroller_back2);
        if (backButton != null) {
            backButton.setOnClickListener(backClickListener);
        }
        if (backButton2 != null) {
            backButton2.setOnClickListener(backClickListener);
        }

        screenLockButton = (ImageButton) view.findViewById(R.id.mediacontroller_screen_lock);
        if (screenLockButton != null) {
            screenLockButton.setOnClickListener(screenLockClickListener);
        }

        totalTimeText = (TextView) view.findViewById(R.id.mediacontroller_time_total);
        currentTimeText = (TextView) view.findViewById(R.id.mediacontroller_time_current);
        progressSkipHint = (RelativeLayout) view.findViewById(R.id.mediacontroller_progress_skip_hint);
        skipIndicatorImage = (ImageButton) view.findViewById(R.id.mediacontroller_skip_time_indicator_diagram);
        skipTimeText = (TextView) view.findViewById(R.id.mediacontroller_skip_time);
        skipTotalTimeText = (TextView) view.findViewById(R.id.mediacontroller_skip_total_time);

        definitionTextView = (TextView) view.findViewById(R.id.mediacontroller_video_definitio_textview);
        // The label comes from the activity's current definition key; the definition popups mark
        // their matching item by comparing with this text.
        definitionTextView.setText(VideoQuality.getLabelByKey(VideoPlayerActivity.getCurrentDefinition()));
        definitionTextView.setOnClickListener(definitionClickListener);

        selectionsTextView = (TextView) view.findViewById(R.id.mediacontroller_video_selections);
        selectionsTextView.setOnClickListener(selectionsClickListener);

        commentButton = (ImageButton) view.findViewById(R.id.mediacontroller_comment_imagebutton);
        commentButton.setOnClickListener(commentClickListener);
        commentTextView = (TextView) view.findViewById(R.id.mediacontroller_comment_textview);
        commentTextView.setOnClickListener(commentTextClickListener);

        // Start collapsed: only the second back button is shown until show brings up the menus.
        backButton2.setVisibility(View.VISIBLE);
        fillerView.setVisibility(View.GONE);
        topMenu.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.GONE);
        updateOrientationViews();

        gestureDetector = new GestureDetector(context, new GestureListener());
        // view is this controller in both construction paths, so this finds the same filler as the
        // lookup above.
        fillerView = findViewById(R.id.mediacontroller_filler);
        view.setOnTouchListener(new ControllerTouchListener(this));
    }

    /**
     * Landscape shows the definition, episode and comment controls and gives the fullscreen button
     * the small-screen icon; portrait hides them and uses the full-screen icon. The comment button
     * becomes INVISIBLE, not GONE, so it still takes its place in the layout.
     */
    public void updateOrientationViews() {
        if (ConnectivityUtils.isLandscape(context)) {
            definitionTextView.setVisibility(View.VISIBLE);
            selectionsTextView.setVisibility(View.VISIBLE);
            commentTextView.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.VISIBLE);
            fullscreenButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_videosmallscreen));
        } else {
            definitionTextView.setVisibility(View.GONE);
            selectionsTextView.setVisibility(View.GONE);
            commentTextView.setVisibility(View.GONE);
            commentButton.setVisibility(View.INVISIBLE);
            fullscreenButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_videofullscreen));
        }
    }

    /**
     * Applies the stored display settings first, then builds a parser from danmakuJson, an empty
     * one when the string is empty or null, sets danmakuEnabled and passes a
     * DanmakuPreparedListener and the parser to the view.
     */
    public void initDanmakuView(String danmakuJson) {
        Logger.logInfoWithTag(TAG, "initDanmakuView start danmakuJson");
        if (danmakuView != null) {
            refreshDanmakuSetting();
            danmakuParser = createParser(danmakuJson);
            danmakuEnabled = true;
            danmakuView.a(new DanmakuPreparedListener(this));
            danmakuView.a(danmakuParser);
            danmakuView.a(true);
        }
    }

    public master.flame.danmaku.a.k getDanmakuView() {
        return danmakuView;
    }

    public void setDanmakuView(master.flame.danmaku.a.k danmakuView) {
        this.danmakuView = danmakuView;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        playerControl = player;
    }

    /**
     * Collapses the menus the way hide does but leaves isShowing and the listeners alone, sets the
     * second back button by orientation and refits to the anchor, so anchorView must be set.
     * setEnabled calls it first.
     */
    public void resetControllerView() {
        setVisibility(View.VISIBLE);
        fillerView.setVisibility(View.GONE);
        topMenu.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.GONE);
        if (ConnectivityUtils.isLandscape(context)) {
            backButton2.setVisibility(View.GONE);
        } else {
            backButton2.setVisibility(View.VISIBLE);
        }
        fitAnchorSize();
    }

    public void setAutoHideEnabled(boolean autoHideEnabled) {
        this.autoHideEnabled = autoHideEnabled;
    }

    /**
     * Shows the controls with the default 3000 ms auto-hide.
     */
    public void show() {
        show(DEFAULT_HIDE_DELAY);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        if (fileNameText != null) {
            fileNameText.setText(fileName);
        }
    }

    public void setDanmakuTextView(OutlineTextView view) {
        danmakuTextView = view;
    }

    /**
     * Only ever disables: a player that can pause leaves the button as it was. An
     * IncompatibleClassChangeError from the call is swallowed and the button is left unchanged.
     */
    private void disableUnsupportedButtons() {
        try {
            if (playPauseButton != null && !playerControl.canPause()) {
                playPauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * The window step runs only when not already showing and the anchor is attached to a window
     * (has a window token); it then calls onShowListener once. Every call refreshes the icons and
     * posts a fresh MSG_SHOW. A timeout of 0 posts no MSG_HIDE and leaves any pending one in
     * place, so show(3000) followed by show(0) still hides about 3000 ms after the first call.
     */
    public void show(int timeout) {
        if (!isShowing && anchorView != null && anchorView.getWindowToken() != null) {
            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }
            disableUnsupportedButtons();
            if (fromXml) {
                Logger.logInfoWithTag(TAG, "show() mFromXml");
                setVisibility(View.VISIBLE);
                backButton2.setVisibility(View.GONE);
                fillerView.setVisibility(View.VISIBLE);
                topMenu.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.VISIBLE);
                fitAnchorSize();
            } else {
                // TOP gravity with y 0 puts the popup at the top of the window at the anchor's
                // left edge; the rectangle is built from the anchor's screen position and size.
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(),
                        location[1] + anchorView.getHeight());
                Logger.logInfoWithTag(TAG,
                        location[0] + "," + location[1] + "," + location[0] + anchorView.getWidth() + ","
                        + location[1] + anchorView.getHeight() + "," + anchorView.getHeight() + ","
                        + popupWindow.getHeight());
                popupWindow.setAnimationStyle(animationStyle);
                popupWindow.showAtLocation(anchorView, Gravity.TOP, anchorRect.left, 0);
                fitAnchorSize();
            }
            isShowing = true;
            if (onShowListener != null) {
                onShowListener.onShow();
            }
        }
        updatePausePlay();
        updateFullscreen();
        handler.removeMessages(MSG_SHOW);
        handler.sendEmptyMessage(MSG_SHOW);
        if (timeout != 0) {
            handler.removeMessages(MSG_HIDE);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE), timeout);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setBackButton2Visible(Boolean visible) {
        if (visible) {
            backButton2.setVisibility(View.VISIBLE);
        } else {
            backButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing happens without an anchor. Collapsing, the onHideListener call and clearing
     * isShowing happen only while showing; an IllegalArgumentException from dismissing is logged
     * and the state is still reset. On every call with an anchor, the back button follows
     * orientation and the definition popup, volume bar and skip hint are closed.
     */
    public void hide() {
        if (anchorView != null) {
            if (isShowing) {
                try {
                    handler.removeMessages(MSG_HIDE);
                    handler.removeMessages(MSG_SHOW);
                    if (fromXml) {
                        Logger.logInfoWithTag(TAG, "HIDE()");
                        fillerView.setVisibility(View.GONE);
                        topMenu.setVisibility(View.GONE);
                        bottomMenu.setVisibility(View.GONE);
                    } else {
                        popupWindow.dismiss();
                    }
                } catch (IllegalArgumentException ex) {
                    Log.d(TAG, "MediaController already removed");
                }
                isShowing = false;
                fitAnchorSize();
                if (onHideListener != null) {
                    onHideListener.onHide();
                }
            }
            if (ConnectivityUtils.isLandscape(context)) {
                backButton2.setVisibility(View.GONE);
            } else {
                backButton2.setVisibility(View.VISIBLE);
            }
            if (definitionPopWindow != null) {
                definitionPopWindow.dismiss();
            }
            if (volumeSeekBar != null) {
                volumeSeekBar.setVisibility(View.GONE);
            }
            if (progressSkipHint != null) {
                progressSkipHint.setVisibility(View.GONE);
            }
        }
    }

    public void setOnShowListener(OnShowListener l) {
        onShowListener = l;
    }

    public void setOnHideListener(OnHideListener l) {
        onHideListener = l;
    }

    /**
     * After this no earlier show timeout hides the controller and no pending recorder-hide message
     * runs.
     */
    public void clearMessages() {
        handler.removeMessages(MSG_RECORDER_HIDE);
        handler.removeMessages(MSG_SHOW);
        handler.removeMessages(MSG_HIDE);
    }

    /**
     * Returns the current position in ms, or 0 when there is no player or isSeeking is set. During
     * a gesture seek it reads and returns the position but changes no views. A total of 0 or less
     * leaves the bar where it is but is still stored in duration.
     */
    final long setProgress() {
        if (playerControl == null || isSeeking) {
            return 0L;
        }
        int position = playerControl.getCurrentPosition();
        if (!isSeeking && !isSeekingByGesture) {
            int total = playerControl.getDuration();
            if (progressSeekBar != null) {
                if (total > 0) {
                    // Computed in long so 1000 times the position cannot overflow int: at 90000 ms
                    // of a 600000 ms video the bar gets 150. The buffer percent is scaled by 10 to
                    // the same range, so 40 percent becomes 400.
                    long pos = 1000L * position / total;
                    progressSeekBar.setProgress((int) pos);
                }
                int percent = playerControl.getBufferPercentage();
                progressSeekBar.setSecondaryProgress(percent * 10);
            }
            duration = total;
            if (totalTimeText != null) {
                totalTimeText.setText(formatTime(duration));
            }
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime((long) position));
            }
        }
        return position;
    }

    /**
     * Truncates to whole seconds and adds an hours field only from one hour up: 3725000 ms is 3725
     * s and gives 01:02:05, while 125000 ms gives 02:05. A negative input gives negative fields.
     */
    static String formatTime(long position) {
        int totalSeconds = (int) (position / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Any touch reaching this view restarts the 3000 ms hide countdown and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show(DEFAULT_HIDE_DELAY);
        return true;
    }

    /**
     * Same as a touch, but returns false so the trackball event is reported as not handled.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        show(DEFAULT_HIDE_DELAY);
        return false;
    }

    /**
     * Play/pause, headset hook and space toggle playback when the repeat count is 0 and always
     * count as handled; a repeated one falls to the last branch and is dispatched normally. Media
     * stop pauses only while playing. Back and menu hide the controller and are consumed; any
     * other key restarts the hide countdown and returns the normal dispatch result.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        int keyCode = event.getKeyCode();
        if (event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            doPauseResume();
            show(DEFAULT_HIDE_DELAY);
            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (playerControl.isPlaying()) {
                playerControl.pause();
            }
        } else if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
            show(DEFAULT_HIDE_DELAY);
            handled = super.dispatchKeyEvent(event);
        } else {
            hide();
        }
        return handled;
    }

    /**
     * Needs rootView, the play button and playerControl. The first call that finds both
     * isFirstShowMenu and the shared KuaiKanApplication.showGestureGuide set shows the volume and
     * brightness hints and clears both flags, so later calls here hide them. The centre play image
     * shows exactly when the player is not playing.
     */
    private void updatePausePlay() {
        Logger.logInfoWithTag(TAG, "show() mFromXml updatePausePlay mIsFirstShowMenu=" + isFirstShowMenu);
        Logger.logInfoWithTag(TAG, "mRoot=" + rootView + ",mPauseButton=" + playPauseButton);
        if (rootView != null && playPauseButton != null) {
            // the gesture hints are shown only once per app run
            if (isFirstShowMenu && KuaiKanApplication.showGestureGuide) {
                KuaiKanApplication.showGestureGuide = false;
                volumeImage.setVisibility(View.VISIBLE);
                brightnessImage.setVisibility(View.VISIBLE);
                isFirstShowMenu = false;
            } else {
                volumeImage.setVisibility(View.GONE);
                brightnessImage.setVisibility(View.GONE);
            }
            if (playerControl.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.mediacontroller_pause_button);
                midPlayImage.setVisibility(View.GONE);
            } else {
                playPauseButton.setImageResource(R.drawable.mediacontroller_play_button);
                midPlayImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses pause or start from isPlaying, records the choice in userPaused, then refreshes the
     * icon and the centre image. The play/pause keys and a double tap come here.
     */
    final void doPauseResume() {
        if (playerControl.isPlaying()) {
            playerControl.pause();
            setUserPaused(true);
        } else {
            playerControl.start();
            setUserPaused(false);
        }
        updatePausePlay();
    }

    public void setUserPaused(boolean userPaused) {
        this.userPaused = userPaused;
    }

    public boolean isUserPaused() {
        return userPaused;
    }

    /**
     * Picks the same fullscreen icon as updateOrientationViews, by orientation, using
     * setImageResource.
     */
    public void updateFullscreen() {
        if (ConnectivityUtils.isLandscape(context)) {
            fullscreenButton.setImageResource(R.mipmap.icon_videosmallscreen);
        } else {
            fullscreenButton.setImageResource(R.mipmap.icon_videofullscreen);
        }
    }

    /**
     * Looks the bar up again if initControllerView did not find it, then flips its visibility.
     * When opening, it first moves the bar to the current music volume, since the volume gesture
     * in GestureListener changes the stream without touching this bar.
     */
    final void toggleVolumeSeekBar() {
        if (volumeSeekBar == null) {
            volumeSeekBar = (SeekBar) findViewById(R.id.mediaController_volume_seekbar);
        }
        if (volumeSeekBar.getVisibility() == View.VISIBLE) {
            volumeSeekBar.setVisibility(View.GONE);
        } else {
            int streamVolume = ((AudioManager) context.getSystemService("audio"))
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setProgress(streamVolume);
            volumeSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapses and refits the controls before applying the flag, so it needs anchorView and
     * layout params. Only the play button and progress bar follow the flag, and
     * disableUnsupportedButtons may turn the play button off again.
     */
    @Override
    public void setEnabled(boolean enabled) {
        resetControllerView();
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (progressSeekBar != null) {
            progressSeekBar.setEnabled(enabled);
        }
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }

    /**
     * Returns a name for logging, but an ACTION_UP also ends a gesture seek: the skip hint shows,
     * the player seeks to seekTimePosition, the flag clears and the controller hides. With an
     * anchor set, that hide puts the skip hint away again in the same call.
     */
    String getActionName(int action) {
        String name = "";
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                name = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_UP:
                name = "ACTION_UP";
                // lifting the finger finishes a gesture seek
                if (isSeekingByGesture) {
                    progressSkipHint.setVisibility(View.VISIBLE);
                    playerControl.seekTo(seekTimePosition);
                    isSeekingByGesture = false;
                    hide();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                name = "ACTION_MOVE";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Times of 0 or less are ignored. Otherwise it tells the player the record position, opens a
     * new RecorderPopWindow at the anchor's top-left, which hides the controller, and posts
     * MSG_RECORDER_HIDE after 3000 ms.
     */
    public void showRecorderPopWindow(long recordTime) {
        if (recordTime > 0L) {
            playerControl.setRecordPosition(recordTime);
            recorderPopWindow = new RecorderPopWindow(context, recordTime);
            context.getResources().getDimension(R.dimen.media_controller_menu_height);
            recorderPopWindow.toggle(anchorView, 0, 0);
            handler.sendEmptyMessageDelayed(MSG_RECORDER_HIDE, 3000L);
        }
    }

    /**
     * Closes at most one popup per call, checked in the order send, selections, definition; a
     * second call closes the next one still showing.
     */
    public void dismissPopWindows() {
        if (sendPopWindow != null && sendPopWindow.isShowing()) {
            sendPopWindow.dismiss();
        } else if (selectionsPopWindow != null && selectionsPopWindow.isShowing()) {
            selectionsPopWindow.dismiss();
        } else if (definitionPopWindow != null && definitionPopWindow.isShowing()) {
            definitionPopWindow.dismiss();
        }
    }

    /**
     * Reads the saved default setting afresh on every call. The maximum count maps as 100 to 0 and
     * 50 to 50. Transparency is stored as a percentage and divided by 100, so 70 becomes 0.7; the
     * show time setting is divided by 3.
     */
    public void refreshDanmakuSetting() {
        Logger.logInfoWithTag(TAG, "refreshDanmakuSetting()");
        int maxDanmakuNumber = VideoDataManager.getDefaultSetting().getMaxDanmakuNumber();
        // more than 80 means no limit
        int maxCount = maxDanmakuNumber > 80 ? 0 : maxDanmakuNumber;
        master.flame.danmaku.b.b.a.c.a.a(2, new float[]{3.0F}).h(false).a(maxCount)
                .a(new DanmakuBackgroundStuffer())
                .a(VideoDataManager.getDefaultSetting().getDanmukuDiaphaneity() / 100.0F)
                .c(VideoDataManager.getDefaultSetting().getDanmukuShowTime() / 3.0F);
    }

    /**
     * An empty or null string gives an EmptyDanmakuParser. Otherwise the string and the name
     * danMakuList go to the loader, whose result is handed to a DanmakuJsonParser; an exception
     * from the loader is only printed, and the parser is still built from what the loader returns.
     */
    private master.flame.danmaku.b.c.a_2 createParser(String danmakuJson) {
        master.flame.danmaku.b.c.a_2 parser;
        if (TextUtils.isEmpty(danmakuJson)) {
            parser = new EmptyDanmakuParser(this);
        } else {
            master.flame.danmaku.b.a.a_2 loader =
                    master.flame.danmaku.b.a.a.c.a(master.flame.danmaku.b.a.a.c.c);
            try {
                loader.a(danmakuJson, "danMakuList");
            } catch (master.flame.danmaku.b.a.b ex) {
                ex.printStackTrace();
            }
            parser = new DanmakuJsonParser();
            parser.a(loader.a());
            Logger.logInfoWithTag(TAG, "createParser()");
        }
        return parser;
    }

    /**
     * Its drawing override fills a rectangle 2 px inside the given left and top edges with one
     * Paint reused across calls; the override with a text line and stroke paint draws nothing.
     */
    private static class DanmakuBackgroundStuffer extends master.flame.danmaku.b.b.a.i {
        final Paint paint = new Paint();

        @Override
        public void a(master.flame.danmaku.b.b.c danmaku, TextPaint textPaint) {
            danmaku.u = 10;
            super.a(danmaku, textPaint);
        }

        @Override
        public void a(master.flame.danmaku.b.b.c danmaku, Canvas canvas, float left, float top) {
            paint.setColor(16777215);
            canvas.drawRect(left + 2.0F, top + 2.0F, danmaku.w + left - 2.0F, danmaku.x + top - 2.0F, paint);
        }

        @Override
        public void a(master.flame.danmaku.b.b.c danmaku, String line, Canvas canvas, float left, float top,
                      Paint strokePaint) {}
    }

    /**
     * Full-screen focusable popup for typing a danmaku, with size and colour choices; outside
     * touches do not dismiss it. Its constructor sets both its own choice and the controller's
     * danmakuColor, danmakuFontSize and danmakuType to the same defaults, so building a new one
     * discards earlier choices.
     */
    public class DanmakuSendPopWindow extends PopupWindow {
        final MediaController controller = MediaController.this;
        Handler handler = new DanmakuHandler(this);
        private View.OnClickListener clickListener = new DanmakuOptionsClickListener(this);
        Activity activity;
        public int selectedFontSize;
        public int selectedColor;
        public int selectedType;
        public LinearLayout rootLayout;
        public TextView cancelText;
        public TextView sendText;
        public TextView smallSizeText;
        public TextView bigSizeText;
        public EditText danmakuEdit;
        public ImageView colorImage;
        public LinearLayout colorSelectLayout;
        public RelativeLayout textAttrLayout;

        public DanmakuSendPopWindow(Activity activity) {
            super(activity);
            this.activity = activity;
            selectedFontSize = master.flame.danmaku.b.c.a.f.DanmakuFontSizeBig.a();
            selectedColor = master.flame.danmaku.b.c.a.d.d(0);
            selectedType = 0;
            MediaController.this.danmakuColor = master.flame.danmaku.b.c.a.d.d(0);
            MediaController.this.danmakuFontSize = master.flame.danmaku.b.c.a.f.DanmakuFontSizeBig.a();
            MediaController.this.danmakuType = 0;
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            Logger.logInfoWithTag(MediaController.TAG, "show DanmakuSendPopWindow");
            rootLayout = (LinearLayout) inflater.inflate(R.layout.popupwindow_danmaku_edit, null);
            cancelText = (TextView) rootLayout.findViewById(R.id.danmaku_cancel_text);
            sendText = (TextView) rootLayout.findViewById(R.id.danmaku_send_text);
            smallSizeText = (TextView) rootLayout.findViewById(R.id.size_small_text);
            bigSizeText = (TextView) rootLayout.findViewById(R.id.size_big_text);
            danmakuEdit = (EditText) rootLayout.findViewById(R.id.danmaku_edit);
            colorImage = (ImageView) rootLayout.findViewById(R.id.color_text);
            colorSelectLayout = (LinearLayout) rootLayout.findViewById(R.id.select_text_color);
            textAttrLayout = (RelativeLayout) rootLayout.findViewById(R.id.text_attr_setting);
            // The swatch gets a GradientDrawable background so its fill can be recoloured with
            // setColor; the cast requires the drawable resource to be a shape.
            colorImage.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.bg_white_corners));
            ((GradientDrawable) colorImage.getBackground()).setColor(master.flame.danmaku.b.c.a.d.d(0));
            cancelText.setOnClickListener(clickListener);
            sendText.setOnClickListener(clickListener);
            smallSizeText.setOnClickListener(clickListener);
            bigSizeText.setOnClickListener(clickListener);
            danmakuEdit.setOnClickListener(clickListener);
            colorImage.setOnClickListener(clickListener);
            danmakuEdit.setFocusable(true);
            danmakuEdit.setFocusableInTouchMode(true);
            danmakuEdit.requestFocus();
            danmakuEdit.setOnEditorActionListener(new DanmakuEditorActionListener(this, MediaController.this));
            // A view holds one click listener, so this replaces clickListener, set above, for the
            // edit box.
            danmakuEdit.setOnClickListener(new DanmakuKeyboardClickListener(this, MediaController.this));
            setContentView(rootLayout);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(false);
            update();
            setAnimationStyle(R.style.AnimationPreview);
            setBackgroundDrawable(new BitmapDrawable());
        }

        /**
         * Ignores x and y. Opening hides the controller and places the popup at the window's top;
         * closing shows the controller again with the default timeout.
         */
        public void toggle(View parent, int x, int y) {
            if (!isShowing()) {
                MediaController.this.hide();
                showAtLocation(parent, Gravity.TOP, 0, 0);
            } else {
                dismiss();
                MediaController.this.show();
            }
        }

        /**
         * A zero delay still queues the runnable, so it runs on a later turn of the handler's
         * looper rather than inside this call.
         */
        public void postPendingTask() {
            handler.postDelayed(new DanmakuKeyboardToggleRunnable(this), 0L);
        }
    }

    /**
     * Small focusable popup showing the recorded length in formatTime form, so 65000 ms reads
     * 01:05, with a start control.
     */
    public class RecorderPopWindow extends PopupWindow {
        private LinearLayout rootLayout;

        public RecorderPopWindow(Context context, long recordTime) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            Logger.logInfoWithTag(MediaController.TAG, "show SelectionsPopWindow");
            rootLayout = (LinearLayout) inflater.inflate(R.layout.popupwindow_media_recorder, null);
            ((TextView) rootLayout.findViewById(R.id.recordertime_textview))
                    .setText(MediaController.formatTime(recordTime));
            ((TextView) rootLayout.findViewById(R.id.start_textview))
                    .setOnClickListener(new RecorderStartClickListener(this, MediaController.this));
            setContentView(rootLayout);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            setAnimationStyle(R.style.AnimationPreview);
            setBackgroundDrawable(new BitmapDrawable());
        }

        /**
         * Unlike the other popups it shows first and then hides the controller, and closing it
         * does not show the controller again.
         */
        public void toggle(View parent, int x, int y) {
            if (!isShowing()) {
                Logger.logInfoWithTag(MediaController.TAG, "parent.getHeight()=" + parent.getHeight() + "y=" + y);
                showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x, y);
                MediaController.this.hide();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Builds one numbered item per uid in the group list, labelled 1 to n, tags each with its uid
     * as an Integer and marks in orange the one equal to the playing video's uid. With no entity,
     * video or list, or an empty list, the popup holds no items.
     */
    public class SelectionsPopWindow extends PopupWindow {
        private LinearLayout rootLayout;

        public SelectionsPopWindow(Activity activity) {
            super(activity);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            Logger.logInfoWithTag(MediaController.TAG, "show SelectionsPopWindow");
            rootLayout = (LinearLayout) inflater.inflate(R.layout.popupwindow_selections, null);
            LinearLayout indexLayout = (LinearLayout) rootLayout.findViewById(R.id.selections_index);
            if (MediaController.this.videoEntity != null && MediaController.this.videoEntity.getVideo() != null
                    && MediaController.this.videoEntity.getVideo().getGroupVideoUidList() != null
                    && MediaController.this.videoEntity.getVideo().getGroupVideoUidList().length > 0) {
                // The list is fetched from the entity on every use; item i gets label i + 1, so a
                // list of three uids shows 1, 2 and 3.
                for (int i = 0; i < MediaController.this.videoEntity.getVideo().getGroupVideoUidList().length; i++) {
                    LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.view_selections_item, null);
                    TextView indexText = (TextView) itemLayout.findViewById(R.id.selections_index_textview);
                    indexText.setText("" + (i + 1));
                    indexText.setTag(Integer.valueOf(MediaController.this.videoEntity.getVideo().getGroupVideoUidList()[i]));
                    // highlight the episode being played
                    if (MediaController.this.videoEntity.getVideo().getGroupVideoUidList()[i]
                            == MediaController.this.videoEntity.getVideo().getVideoUid()) {
                        indexText.setBackgroundDrawable(MediaController.this.getResources()
                                .getDrawable(R.mipmap.bg_orange_white_rectangle));
                        indexText.setTextColor(MediaController.this.getResources().getColor(R.color.orange));
                    }
                    indexText.setOnClickListener(new SelectionItemClickListener(this, MediaController.this));
                    indexLayout.addView(itemLayout);
                }
            }
            activity.getWindowManager().getDefaultDisplay().getHeight();
            activity.getWindowManager().getDefaultDisplay().getWidth();
            setContentView(rootLayout);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            setAnimationStyle(R.style.AnimationPreview);
            setBackgroundDrawable(new BitmapDrawable());
        }

        /**
         * Ignores x and y and opens at the top-right corner; hides the controller while open and
         * shows it again on close.
         */
        public void toggle(View parent, int x, int y) {
            if (!isShowing()) {
                MediaController.this.hide();
                showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, 0);
            } else {
                dismiss();
                MediaController.this.show();
            }
        }
    }

    /**
     * Offers the video's definitions in two forms from one data source: a compact selector, set as
     * content at construction, and a full-height list. Each form is built once and kept in its
     * field, so later changes to the source array or to the current definition do not appear in an
     * existing popup.
     */
    public class DefinitionPopWindow extends PopupWindow {
        private LinearLayout definitionListLayout;
        LinearLayout selectorLayout;
        Activity activity;

        public DefinitionPopWindow(Activity activity) {
            super(activity);
            this.activity = activity;
            setContentView(getSelectorView());
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            setAnimationStyle(R.style.AnimationPreview);
            setBackgroundDrawable(new BitmapDrawable());
        }

        public LinearLayout getDefinitionListView() {
            if (definitionListLayout != null) {
                return definitionListLayout;
            }
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            Logger.logInfoWithTag(MediaController.TAG, "show SelectionsPopWindow");
            definitionListLayout = (LinearLayout) inflater.inflate(R.layout.popupwindow_definitionsdk10, null);
            LinearLayout indexLayout = (LinearLayout) definitionListLayout.findViewById(R.id.definition_index);
            JSONArray definitionArray = ((VideoPlayerActivity) MediaController.this.context).getVideoSourceArray();
            JSONArray jsonArray;
            try {
                jsonArray = definitionArray.getJSONArray(1);
            } catch (JSONException ex) {
                ex.printStackTrace();
                jsonArray = null;
            }
            Logger.logInfoWithTag(MediaController.TAG, jsonArray.length() + "=jsonArray2.length()");
            for (int i = 0; i < jsonArray.length(); i++) {
                TextView itemText = (TextView) inflater.inflate(R.layout.textview_definition_item, null);
                String videoUrl = "";
                String description = "";
                try {
                    description = VideoQuality.getLabelByKey(jsonArray.getString(i));
                    videoUrl = ((VideoPlayerActivity) MediaController.this.context).getVideoSourceArray()
                            .getJSONArray(2).getString(i);
                    description = description.replace("[\"", "");
                    description = description.replace("\"]", "");
                    videoUrl = videoUrl.replace("[\"", "");
                    videoUrl = videoUrl.replace("\"]", "");
                    videoUrl = videoUrl.replace("\\", "");
                    Logger.logInfoWithTag(MediaController.TAG, "strDefinitionDescribe=" + description + ",videoUrl=" + videoUrl);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                itemText.setText(description);
                if (MediaController.this.definitionTextView.getText().toString().equals(description)) {
                    itemText.setTextColor(itemText.getResources().getColor(R.color.orange));
                }
                indexLayout.addView(itemText);
                itemText.setTag(videoUrl);
                itemText.setOnClickListener(new DefinitionItemClickListener(this));
            }
            return definitionListLayout;
        }

        /**
         * Same item building as getDefinitionListView, but items go straight into the selector
         * layout and use DefinitionSelectorClickListener. The item whose label equals the
         * controller's current definition text is coloured orange.
         */
        public View getSelectorView() {
            if (selectorLayout != null) {
                return selectorLayout;
            }
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            Logger.logInfoWithTag(MediaController.TAG, "show DefinitionSelectorPopWindow");
            selectorLayout = (LinearLayout) inflater.inflate(R.layout.popupwindow_definition_selector, null);
            JSONArray definitionArray = ((VideoPlayerActivity) MediaController.this.context).getVideoSourceArray();
            JSONArray jsonArray;
            try {
                jsonArray = definitionArray.getJSONArray(1);
            } catch (JSONException ex) {
                ex.printStackTrace();
                jsonArray = null;
            }
            Logger.logInfoWithTag(MediaController.TAG, jsonArray.length() + "=jsonArray2.length()");
            for (int i = 0; i < jsonArray.length(); i++) {
                TextView itemText = (TextView) inflater.inflate(R.layout.textview_definition_item, null);
                String videoUrl = "";
                String description = "";
                try {
                    description = VideoQuality.getLabelByKey(jsonArray.getString(i));
                    videoUrl = ((VideoPlayerActivity) MediaController.this.context).getVideoSourceArray()
                            .getJSONArray(2).getString(i);
                    description = description.replace("[\"", "");
                    description = description.replace("\"]", "");
                    videoUrl = videoUrl.replace("[\"", "");
                    videoUrl = videoUrl.replace("\"]", "");
                    videoUrl = videoUrl.replace("\\", "");
                    Logger.logInfoWithTag(MediaController.TAG, "strDefinitionDescribe=" + description + ",videoUrl=" + videoUrl);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                itemText.setText(description);
                if (MediaController.this.definitionTextView.getText().toString().equals(description)) {
                    itemText.setTextColor(itemText.getResources().getColor(R.color.orange));
                }
                selectorLayout.addView(itemText);
                itemText.setTag(videoUrl);
                itemText.setOnClickListener(new DefinitionSelectorClickListener(this));
            }
            return selectorLayout;
        }

        /**
         * Opens the selector at x, y from the top-left and keeps the controller up for 3600000 ms,
         * one hour, instead of hiding it; closing restores the default 3000 ms timeout.
         */
        public void toggleSelector(View parent, int x, int y) {
            if (!isShowing()) {
                setContentView(getSelectorView());
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x, y);
                setFocusable(false);
                // keep the controller visible while the selector is open
                MediaController.this.show(3600000);
            } else {
                dismiss();
                MediaController.this.show();
            }
        }

        /**
         * Hides the controller and opens the list full height at the top-right. Both forms share
         * one PopupWindow, so calling either toggle while the other is showing closes it and shows
         * the controller.
         */
        public void toggleList(View parent, int x, int y) {
            if (!isShowing()) {
                MediaController.this.hide();
                setContentView(getDefinitionListView());
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, x, y);
                setFocusable(true);
            } else {
                dismiss();
                MediaController.this.show();
            }
        }
    }

    /**
     * The controller and its popups drive playback through these calls. Positions and lengths are
     * in ms, as formatTime and setProgress read them, and getBufferPercentage is scaled by 10 onto
     * the 0..1000 bar, so 0..100 fills it.
     */
    public interface MediaPlayerControl {
        void toggleControllerVisibility();

        void seekTo(long pos);

        void sendDanmaku(String text);

        void changeDefinition(String url, int index);

        void start();

        void setRecordPosition(long pos);

        void pause();

        int getDuration();

        int getCurrentPosition();

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        void toggleFullScreen();

        void stopPlayback();

        boolean isFullScreen();

        boolean isBuffering();

        VideoUrlEntity getCurrentPlayUrl();

        long getRecordDuration();

        void releasePlayer();

        boolean isRecording();
    }

    /**
     * Classifies each drag once, on its first move more than 20 px from the down point, and keeps
     * that class until the next onDown resets scrollMode. Horizontal drags seek, vertical drags
     * starting in the left half of the screen change window brightness, and other drags change
     * music volume.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set on down and on each volume step; a volume step happens only once 200 ms have passed,
         * so the first one in a drag comes at least 200 ms after touch down.
         */
        long lastEventTime = 0L;
        long lastUpTime = 0L;
        /**
         * Fraction of screen width, from the left edge, in which a vertical drag adjusts
         * brightness.
         */
        double brightnessAreaRatio = 0.5;
        double volumeAreaRatio = 0.5;
        double scrollRatio = 0.0;
        /**
         * Values stored in scrollMode; 0 means the gesture is not yet classified.
         */
        int modeVolume = 3;
        int modeBrightness = 1;
        int modeProgress = 2;
        // the kind of adjustment the current scroll gesture makes, 0 until decided
        int scrollMode = 0;
        private final float minScrollDistance;

        GestureListener() {
            minScrollDistance = 20.0F;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            Logger.logInfoWithTag(MediaController.TAG, "onSingleTapUp-----");
            playerControl.toggleControllerVisibility();
            return false;
        }

        /**
         * Starts a new gesture: clears the class and restarts the volume throttle clock.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            lastEventTime = System.currentTimeMillis();
            Logger.logInfoWithTag(MediaController.TAG, "onDown-----");
            scrollMode = 0;
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            Logger.logInfoWithTag(MediaController.TAG, "onLongPress-----" + getActionName(event.getAction()));
        }

        double distance(MotionEvent start, MotionEvent end) {
            float dx = end.getX() - start.getX();
            float dy = end.getY() - start.getY();
            return Math.sqrt(dx * dx + dy * dy);
        }

        boolean isHorizontal(MotionEvent start, MotionEvent end) {
            return Math.abs(end.getX() - start.getX()) > Math.abs(end.getY() - start.getY());
        }

        /**
         * Distances are measured from the down event e1, while distanceX and distanceY are the
         * change since the last callback, previous minus current position.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.logInfoWithTag(MediaController.TAG,
                    "onScroll-----" + getActionName(e2.getAction()) + ",(" + e1.getX() + "," + e1.getY() + ") ,("
                    + e2.getX() + "," + e2.getY() + "),distanceX=" + distanceX + ",distanceY=" + distanceY);
            // Moves within 20 px of the down point are ignored, so a tap changes nothing.
            if (distance(e1, e2) > 20.0) {
                // Once classified, later moves only continue that class: a seek that turns
                // vertical does nothing, and a vertical drag that turns horizontal keeps adjusting
                // brightness or volume.
                if (isHorizontal(e1, e2) && (scrollMode == 0 || scrollMode == modeProgress)) {
                    boolean firstProgressScroll = scrollMode == 0;
                    scrollMode = modeProgress;
                    Logger.logInfoWithTag(MediaController.TAG,
                            "onScroll-----,\u8fd9\u4e00\u6b21\u662f\u6c34\u5e73\u6ed1\u52a8");
                    if (progressSkipHint != null) {
                        progressSkipHint.setVisibility(View.VISIBLE);
                    }
                    isSeekingByGesture = true;
                    // The start point is read from the player on the first progress scroll of each
                    // gesture. Later scrolls of the same gesture build on seekTimePosition.
                    if (firstProgressScroll && playerControl != null) {
                        seekTimePosition = playerControl.getCurrentPosition();
                    }
                    // ratio is half of one over the screen width, and speed grows slightly faster
                    // than the move. On a 1080 px screen, a 20 px move right on a 600000 ms video
                    // gives ratio about 0.000463 and speed 10 to the 1.1, about 12.6, so the
                    // target moves about 70000 ms forward.
                    float ratio = (float) (1.0F / ConnectivityUtils.getScreenWidth((Activity) context) * 0.5);
                    float speed = (float) Math.pow(Math.abs(distanceX) / 2.0F, 1.1);
                    // small moves step by one second
                    if (Math.abs(distanceX * ratio * duration * speed) < 1000.0F) {
                        // A positive distanceX means the finger moved left, so the one-second step
                        // goes back.
                        if (distanceX > 0.0F) {
                            seekTimePosition -= 1000L;
                        } else {
                            seekTimePosition += 1000L;
                        }
                    } else {
                        float position = seekTimePosition;
                        seekTimePosition = (long) (ratio * -distanceX * duration * speed + position);
                    }
                    // Clamps to 0..duration; the upper bound applies only once a length is known.
                    if (seekTimePosition < 0L) {
                        seekTimePosition = 0L;
                    } else if (seekTimePosition > duration && duration > 0L) {
                        seekTimePosition = duration;
                    }
                    Logger.logInfoWithTag(MediaController.TAG, "mSeekTimePosition=" + seekTimePosition);
                    // Any pending MSG_SHOW is dropped; the show call below posts a new one and
                    // restarts the hide countdown.
                    handler.removeMessages(MSG_SHOW);
                    if (duration > 0L && progressSeekBar != null) {
                        // Previews the target on the bar in the same 0..1000 scale as setProgress,
                        // which leaves the bar alone while isSeekingByGesture is set.
                        progressSeekBar.setProgress((int) (1000L * seekTimePosition / duration));
                    }
                    currentTimeText.setText(formatTime(seekTimePosition));
                    skipTimeText.setText("" + formatTime(seekTimePosition));
                    skipTotalTimeText.setText("" + formatTime(duration));
                    // A negative distanceX means the finger moved right, a forward seek, which
                    // picks the first icon.
                    if (distanceX < 0.0F) {
                        skipIndicatorImage.setImageResource(R.mipmap.icon_videoskip);
                    } else {
                        skipIndicatorImage.setImageResource(R.mipmap.icon_videoskip2);
                    }
                    MediaController.this.show();
                } else if (e1.getX() < ConnectivityUtils.getScreenWidth((Activity) context) * brightnessAreaRatio
                        && (scrollMode == 0 || scrollMode == modeBrightness)) {
                    scrollMode = modeBrightness;
                    Logger.logInfoWithTag(MediaController.TAG,
                            "onScroll-----,\u8fd9\u4e00\u6b21\u662f\u4e0a\u4e0b\u6ed1\u52a8\u6ed1\u52a8,\u8c03\u6574\u4eae\u5ea6\u4e2d");
                    // Moving up gives a positive distanceY and brightens. A drag over the full
                    // screen height changes brightness by 2.0, so about 35 percent of the height
                    // spans the whole 0.3..1.0 range.
                    float delta = 2.0F * (distanceY / ConnectivityUtils.getScreenHeight((Activity) context));
                    WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
                    attributes.screenBrightness += delta;
                    // screenBrightness is negative while the window follows the system setting, so
                    // the first step is raised to 0.3.
                    if (attributes.screenBrightness < 0.3) {
                        attributes.screenBrightness = 0.3F;
                    } else if (attributes.screenBrightness > 1.0F) {
                        attributes.screenBrightness = 1.0F;
                    }
                    ((Activity) context).getWindow().setAttributes(attributes);
                } else if (scrollMode == 0 || scrollMode == modeVolume) {
                    scrollMode = modeVolume;
                    Logger.logInfoWithTag(MediaController.TAG,
                            "onScroll-----\u8fd9\u4e00\u6b21\u662f\u4e0a\u4e0b\u6ed1\u52a8\u6ed1\u52a8,\u8c03\u6574\u97f3\u91cf\u4e2d");
                    int flag;
                    // A negative distanceY means the finger moved down, so flag 0 lowers and flag
                    // 1 raises the volume by one step.
                    if (distanceY < 0.0F) {
                        flag = 0;
                    } else {
                        flag = 1;
                    }
                    Logger.logInfoWithTag(MediaController.TAG,
                            "\u53f3\u8fb9\u533a\u57df\u4e0a\u4e0b\u6ed1\u52a8flag=" + flag);
                    // the volume changes at most once every 200 ms
                    if (System.currentTimeMillis() - lastEventTime < 200L) {
                        Logger.logInfoWithTag(MediaController.TAG,
                                "\u53f3\u8fb9\u533a\u57df\u4e0a\u4e0b\u6ed1\u52a8flag=false");
                    } else {
                        Logger.logInfoWithTag(MediaController.TAG,
                                "\u53f3\u8fb9\u533a\u57df\u4e0a\u4e0b\u6ed1\u52a8flag=true");
                        lastEventTime = System.currentTimeMillis();
                        // FLAG_SHOW_UI shows the system volume panel on each step; the new level
                        // is then passed to the activity, so context must be a
                        // VideoPlayerActivity.
                        AudioManager systemService = (AudioManager) context.getSystemService("audio");
                        if (flag == 0) {
                            systemService.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_SHOW_UI);
                        } else if (flag == 1) {
                            systemService.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_SHOW_UI);
                        }
                        ((VideoPlayerActivity) context).setCurrentVolume(
                                systemService.getStreamVolume(AudioManager.STREAM_MUSIC));
                    }
                }
            }
            return false;
        }

        /**
         * Only logs, but GestureDetector passes the up event as e2 here, so its getActionName call
         * ends a gesture seek.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.logInfoWithTag(MediaController.TAG,
                    "onFling-----" + getActionName(e2.getAction()) + ",(" + e1.getX() + "," + e1.getY() + ") ,("
                    + e2.getX() + "," + e2.getY() + ")");
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
            Logger.logInfoWithTag(MediaController.TAG, "onShowPress-----" + getActionName(event.getAction()));
        }

        /**
         * A double tap toggles between pause and play.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            Logger.logInfoWithTag(MediaController.TAG, "onDoubleTap-----" + getActionName(event.getAction()));
            doPauseResume();
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            Logger.logInfoWithTag(MediaController.TAG, "onDoubleTapEvent-----" + getActionName(event.getAction()));
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            Logger.logInfo("onSingleTapConfirmed-----" + getActionName(event.getAction()));
            return false;
        }
    }

    /**
     * hide calls this after putting the controls away, and only when they were showing.
     */
    public interface OnHideListener {
        void onHide();
    }

    /**
     * show calls this once each time the controls go from hidden to shown in the window.
     */
    public interface OnShowListener {
        void onShow();
    }
}
