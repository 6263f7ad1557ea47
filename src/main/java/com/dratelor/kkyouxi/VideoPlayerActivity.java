/*
 * Plays the video named by the videoUid intent extra, with an optional ad before it, and keeps the
 * layout, danmaku overlay and watch history in step with rotation and the activity lifecycle.
 * loadVideo tears down any previous playback and requests source info; parseVideoUrl reads the
 * returned JSON array and either resolves each definition's stream address through playFromSources
 * or goes to loadAdForPosition. That method starts playback directly when ads are off, or else
 * asks AdHelper for an ad and gives it a playerHandler reply message. initVideoView picks a
 * definition, wires the VideoView to its MediaController, stores or updates the VideoDataManager
 * record, loads danmaku and reports the play once. Network replies and timed events come back as
 * the MSG_ codes through playerHandler, while screenCanRotate, activityResultReturned and the
 * controller's danmakuReady flag together decide which configuration changes are acted on.
 */
package com.dratelor.kkyouxi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.entity.AdParamsEntity;
import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.entity.VideoUrlEntity;
import com.dratelor.kkyouxi.mediaPlayer.widget.MediaController;
import com.dratelor.kkyouxi.mediaPlayer.widget.VideoView;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;
import com.dratelor.kkyouxi.utils.AdHelper;
import com.dratelor.kkyouxi.utils.AdPosition;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.ConnectivityUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.utils.PricingModel;
import com.dratelor.kkyouxi.widget.BlogAnthologyWidget;
import com.dratelor.kkyouxi.widget.BlogWidget;
import com.dratelor.kkyouxi.widget.VideoCommentWidget;
import com.dratelor.kkyouxi.widget.VideoWidget;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import crypto.util.text.StringDecryptUtil;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoPlayerActivity extends BaseActivity implements VideoCommentWidget.VideoCommentInterface {

    /**
     * Class.toString prefixes the name with "class ", so log lines carry "class
     * com.dratelor.kkyouxi.VideoPlayerActivity" as their tag.
     */
    String TAG = VideoPlayerActivity.class.toString();
    public static String VIDEO_UID_EXTRA = "videoUid";
    /**
     * Static, so the label set by initVideoView outlives this activity and is visible to any
     * class; playFromSources only logs it.
     */
    public static String currentDefinition = "";

    /**
     * Static flag read by onPause, onResume, onKeyDown, saveWatchHistory and
     * onConfigurationChanged; a static outlives the activity, which is why onCreate resets it.
     */
    public static boolean isAdPlaying = false;

    /**
     * These values go into Message.what for playerHandler. Handler.removeMessages matches on this
     * code, so each constant must stay distinct or a removal would drop unrelated messages.
     */
    public static final int MSG_INIT_VIDEO = 1;
    public static final int MSG_SHOW_CONTROLLER = 2;
    public static final int MSG_HIDE_CONTROLLER = 3;
    public static final int MSG_AD_PARAMS_RECEIVED = 4;
    public static final int MSG_PROGRESS = 5;
    public static final int MSG_AD_START = 6;
    public static final int MSG_AD_CLICK_REPORTED = 7;
    public static final int MSG_AD_COUNTDOWN = 8;
    public static final int MSG_AD_FINISHED = 9;
    public static final int MSG_SOURCE_READY = 10;
    public static final int MSG_PARSE_ERROR = 11;
    public static final int MSG_AD_URL_EMPTY = 12;
    public static final int MSG_DANMAKU = 13;
    public static final int MSG_SYNC = 14;
    public static final int MSG_RETRY = 15;
    public static final int MSG_UPDATE_TIME = 16;
    public static final int MSG_ALLOW_ROTATION = 17;
    public static final int MSG_SHOW_AD = 18;
    public static final int MSG_REFRESH_DANMAKU = 19;
    public static final int MSG_AD_STOPPED = 20;
    public static final int MSG_COUNTDOWN = 21;
    public static final int MSG_END = 22;


    public VideoView videoView;
    MediaController mediaController;

    /**
     * Layout as read by this class: index 0 the source type, 1 the definition labels, 2 the
     * per-definition URLs, 3 per-definition key arrays, 4 the source name, 5 per-definition group
     * data.
     */
    private JSONArray videoSourceArray;

    RelativeLayout adContainer;
    private RelativeLayout adBottomLayout;

    private ImageButton adFullscreenButton, adVolumeButton;
    private ImageButton adBackButton;

    TextView countdownText;
    private LinearLayout adDetailLayout;

    private TextView adSummaryText;

    /**
     * Cast to DanmakuView wherever layout params are needed, so the view behind R.id.media_danmaku
     * must be that type; onDestroy sets it to null, which is why other uses test for null first.
     */
    master.flame.danmaku.a.k danmakuView;

    /**
     * Replaced with a new list on each loadVideo. onKeyDown and onActivityResult both address its
     * last entry, and the widgets built in this class receive this same list.
     */
    private List<VideoWidget> videoWidgets;

    VideoCommentWidget commentWidget;

    /**
     * Holds the parsed source response; during a reparse only its ios source array is replaced, so
     * the rest of the entity stays from the first parse.
     */
    VideoUrlEntity videoUrlEntity;
    private VideoUrlEntity iosVideoUrlEntity;
    /**
     * Read by the ad detail click for tdActiveCallback, so it must be set before that click
     * listener is attached.
     */
    public AdParamsEntity adParams;

    String videoUid;

    String sampleM3u8Url = "http://pl.youku.com/playlist/m3u8?vid=237641328&type=flv&ts=1441712781&keyframe=0&ep=EP_PLACEHOLDER&sid=SID_PLACEHOLDER&token=TOKEN_PLACEHOLDER&ctype=20&ev=1&oip=3405803777&uc_param_str=xk";

    private String playUrl = "http://media.example/facebook.flv";

    private String videoSourceType = "";
    /**
     * Number of definitions, taken from the length of the label array at index 1; it bounds every
     * per-definition loop and the high-quality index.
     */
    int sourceCount = 0;
    int sourceIndex = 0;

    private RelativeLayout rootLayout;
    private LinearLayout videoContainer;
    private FrameLayout videoFrame;
    /**
     * Cleared after each handled rotation and restored at once, unless the controller has
     * canRotateScreen.
     */
    private boolean screenCanRotate = true;
    /**
     * Set by onPause while in landscape and consumed once by onConfigurationChanged, so the
     * rotation that happens on return from another activity is acted on instead of ignored.
     */
    private boolean activityResultReturned = false;
    int currentVolume = 0;
    /**
     * Makes parseVideoUrl merge only the ios source into the existing entity; loadVideo resets it
     * so a fresh load parses everything.
     */
    boolean reparsingIos = false;
    /**
     * Mirrors the ad listener state: false after attachAdClickListeners, true after
     * detachAdClickListeners.
     */
    boolean adClicksBlocked = true;
    boolean adPlaying = false;
    AdVideoEntity adVideoEntity;
    private View bufferingIndicator;

    private int hideDelayMs = 3000;
    private int fadeDurationMs = 400;
    private int seekStep = 40;
    private int progressStep = 20;
    private int lastSeekPosition = 0;
    private boolean isLandscapeLocked = false;
    private boolean isAdLoaded = false;
    private boolean isPortraitAllowed = true;
    /**
     * One-shot gate for reportVideoPlay; updateVideoUid sets it and reportVideoPlay clears it
     * after reporting.
     */
    private boolean shouldRecordPlay = true;
    /**
     * Tracks the last orientation handled in onConfigurationChanged; onPause reads it to decide
     * whether the next rotation is expected.
     */
    private boolean isLandscape = false;

    /**
     * The watch-history row for the video now playing; it is kept across loadVideo calls so the
     * previous video's position can be saved first.
     */
    private Video currentVideo;

    /**
     * Given to VideoView and to AdHelper requests, so their replies arrive on this activity's
     * handler as MSG_ codes.
     */
    public Handler playerHandler = new VideoPlayerHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);
        hideTitleBar();

        videoUid = getIntent().getStringExtra(VIDEO_UID_EXTRA);

        rootLayout = (RelativeLayout) findViewById(R.id.ll_view);
        videoContainer = (LinearLayout) findViewById(R.id.video_view_linearlayout);

        videoView = (VideoView) findViewById(R.id.video_view);
        // Set before any playback so VideoView events reach playerHandler from the first start.
        videoView.setPlayerHandler(playerHandler);

        videoFrame = (FrameLayout) findViewById(R.id.videoview_framelayout);
        adContainer = (RelativeLayout) findViewById(R.id.ad_mediacontroller_relativelayout);
        danmakuView = (master.flame.danmaku.a.k) findViewById(R.id.media_danmaku);

        // Landscape gets layoutSmallScreen, which fills the whole screen; portrait gets
        // layoutFullScreen, which uses the width and an aspect-derived height.
        if (ConnectivityUtils.isLandscape(this)) {
            layoutSmallScreen();
        } else {
            layoutFullScreen();
        }

        isAdPlaying = false;

        // Must run before loadVideo, because loadVideo calls detachAdClickListeners on the buttons
        // looked up here and they would still be null.
        initAdView();
        // A missing extra becomes the text "null" here, and Integer.parseInt in initImageLoader
        // then throws NumberFormatException, so the intent must carry a decimal uid.
        loadVideo(videoUid + "");
    }

    private void initAdView() {
        Logger.logInfoWithTag(TAG, "initAdView");
        adBottomLayout = (RelativeLayout) findViewById(R.id.ad_bottom_relativelayout);
        adFullscreenButton = (ImageButton) findViewById(R.id.ad_mediacontroller_play_zooom);
        adVolumeButton = (ImageButton) findViewById(R.id.ad_mediacontroller_volume_adjust);
        adDetailLayout = (LinearLayout) findViewById(R.id.ad_detail_linearlayout);
        adBackButton = (ImageButton) findViewById(R.id.ad_mediacontroller_back);
        countdownText = (TextView) findViewById(R.id.time_count_down_textview);

        adVolumeButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_videovolume));
        if (ConnectivityUtils.isLandscape(this)) {
            adFullscreenButton.setImageDrawable(getResources().
                    getDrawable(R.mipmap.icon_videosmallscreen));
        } else {
            adFullscreenButton.setImageDrawable(getResources().
                    getDrawable(R.mipmap.icon_videofullscreen));
        }
        adSummaryText = (TextView) findViewById(R.id.ad_summary_textview);

        AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Becomes the level restored when the ad volume button unmutes; onKeyDown and
        // setCurrentVolume refresh it later.
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Logger.logInfoWithTag(TAG,"mCurrentVolume="+currentVolume);
    }

    public void initImageLoader() {
        // Uses the list that loadVideo has just replaced, so the new comment widget and the back
        // and result handling share one stack.
        commentWidget = new VideoCommentWidget(rootLayout, this,
                Integer.parseInt(videoUid), videoWidgets);
    }


    @Override
    protected void onPause() {
        Logger.logInfoWithTag(TAG, "test2 onPause");
        super.onPause();
        TCAgent.onPause(this);
        // Saved before pausing so the stored position comes from the video as it stood at pause
        // time.
        saveWatchHistory();
        // 暂停弹幕播放
        if (danmakuView != null && danmakuView.a()) {
            danmakuView.j();
        }

        if (isAdPlaying) {
            videoView.pause();
        }
        if (mediaController != null && videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }

        // The configuration change that follows a return to this activity is then accepted once,
        // even while rotation is otherwise blocked.
        if (isLandscape) {
            activityResultReturned = true;
        }
    }

    @Override
    protected void onStop() {
        Logger.logInfoWithTag(TAG, "test22 onStop");
        super.onStop();
    }

    @Override
    protected void onResume() {
        Logger.logInfoWithTag(TAG, "test2 onResume");
        super.onResume();
        TCAgent.onResume(this);

        if (danmakuView != null) {
            if (danmakuView.a() && danmakuView.b() && ConnectivityUtils.isLandscape(this)) {
                danmakuView.k();
            }
        }
        if (isAdPlaying) {
            videoView.start();
        }
        if (videoView != null) {
            // Return from a share: with currentState 6, targetState not 1 and mIsShareClick set,
            // playback restarts unless mSinaShare is set. mIsShareClick and shareResumeFlag are
            // cleared before the early return, while mSinaShare is left as it is.
            if (videoView.currentState == 6
                    && videoView.targetState != 1) // 点击分享回来播放
                if (VideoCommentWidget.mIsShareClick) {
                    Logger.logInfoWithTag(TAG,
                            "test2 onResume mVideoView.start()");
                    if (!VideoCommentWidget.mSinaShare) {
                        videoView.start();
                    }
                    VideoCommentWidget.mIsShareClick = false;
                    AppConfig.shareResumeFlag = false;
                    return;
                }

            // On reaching here with currentState 6, targetState not 1 and mSinaShare set, playback
            // restarts. Every branch clears both share flags so a later resume does not restart
            // playback again.
            if (videoView.currentState == 6)
                if (videoView.targetState != 1 && VideoCommentWidget.mSinaShare) {
                    videoView.start();
                    VideoCommentWidget.mSinaShare = false;
                    VideoCommentWidget.mIsShareClick = false;
                } else {
                    VideoCommentWidget.mSinaShare = false;
                    VideoCommentWidget.mIsShareClick = false;
                }
            else {
                VideoCommentWidget.mSinaShare = false;
                VideoCommentWidget.mIsShareClick = false;
            }
        }
        else {
            VideoCommentWidget.mSinaShare = false;
            VideoCommentWidget.mIsShareClick = false;
        }

        // Cleared on every path that gets this far; the early share return above clears it itself.
        AppConfig.shareResumeFlag = false;
    }

    @Override
    protected void onDestroy() {
        Logger.logInfoWithTag(TAG, "test2 onDestroy");
        super.onDestroy();
        // Released and nulled first, so the null checks elsewhere skip the overlay after
        // destruction.
        if (danmakuView != null) {
            danmakuView.l();
            danmakuView = null;
        }
        if (mediaController != null && videoView != null) {
            // Controller messages are cleared before the references are dropped, so queued
            // controller work does not run against a detached player.
            mediaController.clearMessages();
            videoView = null;
            mediaController = null;
        }
        // These queued messages would otherwise run after destruction, when videoView and
        // danmakuView may already be null.
        playerHandler.removeMessages(MSG_REFRESH_DANMAKU);
        playerHandler.removeMessages(MSG_ALLOW_ROTATION);
        playerHandler.removeMessages(MSG_AD_COUNTDOWN);
        playerHandler.removeMessages(MSG_AD_FINISHED);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static String getCurrentDefinition() {
        return currentDefinition;
    }

    public static void setCurrentDefinition(String currentDefinition) {
        VideoPlayerActivity.currentDefinition = currentDefinition;
    }

    public JSONArray getVideoSourceArray() {

        return videoSourceArray;
    }

    public void setVideoSourceArray(JSONArray videoSourceArray) {
        this.videoSourceArray = videoSourceArray;
    }

    /**
     * 根据视频id加载弹幕数据
     *
     * @param videoUid
     */
    public void loadDanmaku(String videoUid) {
        RequestParams params = new RequestParams();
        params.put(AppConfig.videoUidKey, videoUid);

        // Base host and AppConfig.danmakusPath are joined by plain concatenation, and the handler
        // gets the same URL and params as the request.
        ApiClient.getAsync("http://api.example" + AppConfig.danmakusPath, params,
                new DanmakuResponseHandler(this, "http://api.example" + AppConfig.danmakusPath, params));
    }

    /**
     * 请求视频源地址
     */
    public void loadVideo(final String videoUid) {

        // The previous video's position is saved before stopPlayback below resets the player.
        if(currentVideo != null)
            saveWatchHistory();

        // A running ad is ended through the handler before the new source is requested.
        if(isAdPlaying){
            playerHandler.sendEmptyMessage(MSG_AD_STOPPED);
        }
        // 隐藏上次播放mediaController
        if (mediaController != null) {
            mediaController.setVisibility(View.GONE);
            mediaController = null;
            if (videoView != null) {
                videoView.setMediaController((MediaController) null);
            }
        }
        if (videoView != null) {
            // Stops the current stream and shows the loading background until the next
            // setVideoPath.
            videoView.stopPlayback(true);
            videoView.setBackgroundDrawable(getResources().
                    getDrawable(R.mipmap.bg_video_loading));
        }
        if (danmakuView != null) {
            // Pending refreshes are removed before the overlay call so none runs against the old
            // video's danmaku.
            playerHandler.removeMessages(MSG_REFRESH_DANMAKU);
            danmakuView.l();
        }
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        // Taps during loading then cannot act on the previous ad entity.
        detachAdClickListeners();
        reparsingIos = false;
        adPlaying = false;
        // The fresh list must exist before initImageLoader builds the comment widget around it.
        videoWidgets = new ArrayList<>();

        initImageLoader();

        String url = "http://api.example" + AppConfig.iosVideoInfoPath;
        final RequestParams params = new RequestParams();
        Logger.logInfoWithTag(TAG, "urlString=" + url);
        params.put("videoUid", videoUid);

        ApiResponseHandler handler = new VideoSourceResponseHandler(this, url, params);
        // dismissWhenComplete(false) keeps the loading view up after the reply; loadAdForPosition
        // dismisses it itself when ads are off.
        handler.showLoadingView(getLoadingView(), this);
        handler.dismissWhenComplete(false);
        ApiClient.getAsync(url, params, handler);

    }


    public void reparseIosVideo(String videoUid) {
        // Set before the request so parseVideoUrl knows, when the reply arrives, to merge instead
        // of replacing.
        reparsingIos = true;
        String url = AppConfig.reparseIosVideoSourceUrl;
        final RequestParams params = new RequestParams();
        Logger.logInfoWithTag(TAG, "reParserIOSVideoSource url=" + url);
        params.put("videoUid", videoUid);
        ApiResponseHandler handler = new ReParseResponseHandler(this, url, params);
        handler.showLoadingView(getLoadingView(), this);
        handler.dismissWhenComplete(false);
        ApiClient.getAsync(url, params, handler);
    }


    public void parseVideoUrl(String video) {
        try {
            // Runs only for its exception: a null response throws NullPointerException here, which
            // neither catch below handles.
            cleanUrl(video);
            // A reparse needs an existing entity; without one the reply is parsed as a full new
            // entity even though reparsingIos is set.
            if (videoUrlEntity != null && reparsingIos) { // android 刷新ios源
                iosVideoUrlEntity = VideoUrlEntity.constructFromJson(video);
                videoUrlEntity.getVideo().setIosVideoSource(iosVideoUrlEntity.getVideo().getIosVideoSource());
            } else {
                videoUrlEntity = VideoUrlEntity.constructFromJson(video);
            }
            if (videoUrlEntity == null) {
                Logger.logInfoWithTag(TAG, "mVideoUrlEntity = null");
                playerHandler.sendEmptyMessage(MSG_PARSE_ERROR);
            } else {
                videoSourceArray = videoUrlEntity.getVideo().getIosVideoSource();
                setVideoSourceArray(videoSourceArray);

                if (videoSourceArray != null) {
                    // sourceCount is the number of definition labels, for example 3 for a
                    // three-definition video, and the type string decides the path below.
                    if (videoSourceArray.getJSONArray(1) != null) {
                        sourceCount = videoSourceArray.getJSONArray(1).length();
                        videoSourceType = videoSourceArray.getString(0);
                    } else {
                        playerHandler.sendEmptyMessage(MSG_PARSE_ERROR);
                    }
                    // The custom source type resolves stream addresses through playFromSources;
                    // any other type goes straight to the ad step and initVideoView with the URLs
                    // already in the array.
                    if(videoSourceType.equals(AppConfig.customSourceType)){
                        playFromSources(videoSourceArray);
                    }else{
                        // videoUid must parse as a decimal integer here; NumberFormatException is
                        // not among the caught exceptions.
                        loadAdForPosition(Integer.parseInt(videoUid));
                    }

                } else {
                    playerHandler.sendEmptyMessage(MSG_PARSE_ERROR);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            playerHandler.sendEmptyMessage(MSG_PARSE_ERROR);
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
            playerHandler.sendEmptyMessage(MSG_PARSE_ERROR);
        }
    }

    public void playFromSources(JSONArray sources) {
        // Reset per source list so counting starts again for each new video.
        sourceIndex = 0;
        try {
            // The source name at index 4 chooses the branch; if it matches none of the four
            // AppConfig names, no request is made and no message is sent.
            if (sources.getString(4).equals(AppConfig.letvSourceName)) {  // 乐视服务器url
                Logger.logInfoWithTag(TAG, "乐视TV " + "清晰度：" + currentDefinition);
                // One asynchronous request per definition i, with keys from index 3 at [i][0] and
                // [i][1]; replies may arrive in any order.
                for (int i = 0; i < sourceCount; i++) {
                    analyzeLetvUrl(sources
                                    .getJSONArray(2).getString(i),
                            sources.getJSONArray(3).getJSONArray(i).getString(0),
                            sources.getJSONArray(3).getJSONArray(i).getString(1),
                            sources.getJSONArray(1).getString(i));
                }
            } else if (sources.getString(4).equals(AppConfig.pptvSourceName)) { // pptv服务器url
                Logger.logInfoWithTag(TAG, "PPTV " + "清晰度：" + currentDefinition);
                for (int i = 0; i < sourceCount; i++) {
                    // The group is field "U" of the first object in entry i of index 5.
                    String group = sources.getJSONArray(5).getJSONArray(i)
                            .getJSONObject(0).getString("U");
                    analyzePptvUrl(sources.getJSONArray(2).getString(i), group,
                            sources.getJSONArray(3).getJSONArray(i).getString(0),
                            sources.getJSONArray(3).getJSONArray(i).getString(1),
                            sources.getJSONArray(1).getString(i));
                }
            } else if (sources.getString(4).equals(AppConfig.iqiyiSourceName)) { // 爱奇艺源
                Logger.logInfoWithTag(TAG, "爱奇艺 " + "清晰度：" + currentDefinition);
                for (int i = 0; i < sourceCount; i++) {
                    // Goes through analyzeAiqiyiUrl, which hands the same arguments to
                    // analyzeLetvUrl.
                    analyzeAiqiyiUrl(
                            sources.getJSONArray(2).getString(i),
                            sources.getJSONArray(3).getJSONArray(i).getString(0),
                            sources.getJSONArray(3).getJSONArray(i).getString(1),
                            sources.getJSONArray(1).getString(i));
                }
            } else if (sources.getString(4).equals(AppConfig.qqSourceName)) { // 腾讯视频源
                Logger.logInfoWithTag(TAG, "QQ " + "清晰度：" + currentDefinition);
                for (int i = 0; i < sourceCount; i++) {
                    // Here index 5 holds plain strings, and a third key from index 3 at [i][2] is
                    // passed as well.
                    analyzeQqUrl(sources.getJSONArray(2).getString(i),
                            sources.getJSONArray(5).getString(i), sources
                                    .getJSONArray(3).getJSONArray(i)
                                    .getString(0), sources
                                    .getJSONArray(3).getJSONArray(i)
                                    .getString(1),
                            sources.getJSONArray(3).getJSONArray(i)
                                    .getString(2), sources.getJSONArray(1)
                                    .getString(i));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            playerHandler.sendEmptyMessage(MSG_PARSE_ERROR);
        }
    }

    public void attachAdClickListeners() {
        // The activity itself is the listener, so these taps land in onClick by view id.
        adVolumeButton.setOnClickListener(this);
        adFullscreenButton.setOnClickListener(this);
        adBackButton.setOnClickListener(this);
        adDetailLayout.setOnClickListener(this);
        adClicksBlocked = false;

    }

    public void detachAdClickListeners() {
        // Null listeners leave the ad buttons inert while no ad is active.
        adVolumeButton.setOnClickListener(null);
        adFullscreenButton.setOnClickListener(null);
        adBackButton.setOnClickListener(null);
        adDetailLayout.setOnClickListener(null);
        adClicksBlocked = true;
    }

    void initAdVideo(final AdVideoEntity result) {
        Logger.logInfoWithTag(TAG, "initAdVideo() start");

        // Needs a non-empty result.data.ads, because only the first ad is read throughout.
        adContainer.setVisibility(View.VISIBLE);

        // The first ad's click URL is stored on the detail view as its tag.
        adDetailLayout.setTag(result.data.ads.get(0).click_url);

        int width = ConnectivityUtils.getScreenWidth(this);
        // Integer division runs before the multiply: with a 1080 width and aspect 16:9, 1080/16 is
        // 67 and 67*9 is 603, slightly under the exact 607.5.
        int height = ConnectivityUtils.getScreenWidth(this)
                / AppConfig.aspectWidth * AppConfig.aspectHeight;

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
                width, height);
        adContainer.setLayoutParams(lp1);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        adContainer.setAnimation(anim);

        // VideoView gets the video entity already during the ad, before initVideoView sets it
        // again.
        videoView.setVideoUrlEntity(videoUrlEntity);
        adVolumeButton.setImageDrawable(getResources().
                getDrawable(R.mipmap.icon_videovolume));
        if (ConnectivityUtils.isLandscape(this)) {
            adFullscreenButton.setImageDrawable(getResources().
                    getDrawable(R.mipmap.icon_videosmallscreen));
        } else {
            adFullscreenButton.setImageDrawable(getResources().
                    getDrawable(R.mipmap.icon_videofullscreen));
        }
        if (!TextUtils.isEmpty(result.data.ads.get(0).summary)) {
            adSummaryText.setText(result.data.ads.get(0).summary);//介绍文字
        }
        bufferingIndicator = findViewById(R.id.buffering_indicator);
        videoView.setBufferingIndicator(bufferingIndicator);
        // An empty ad file URL goes to MSG_AD_URL_EMPTY instead of playing.
        if (TextUtils.isEmpty(result.data.ads.get(0).file_url)) {
            playerHandler.sendEmptyMessage(MSG_AD_URL_EMPTY);
            Logger.logInfoWithTag(TAG, "initAdVideo, 广告url为空或者为null");
        } else {
            Logger.logInfoWithTag(TAG, "initAdVideo,"
                    + cleanUrl(result.data.ads.get(0).file_url));
            // cleanUrl strips bracket, quote and backslash wrapping from the ad address before it
            // is played.
            videoView.setVideoPath(cleanUrl(result.data.ads.get(0).file_url));
            videoView.start();
            Logger.logInfoWithTag(TAG, "initAdVideo mVideoView.getDuration()="
                    + videoView.getDuration());
            Logger.logInfoWithTag(TAG, "initAdVideo mVideoView.getCurrentPosition()="
                    + videoView.getCurrentPosition());
        }
    }

    public void updateVideoUid(String videoUid) {
        // Same uid keeps reporting on; a new uid is stored and reporting turned off. From
        // loadAdForPosition the argument is the parsed form of videoUid, so "42" vs 42 compares
        // equal and reporting stays on.
        if (this.videoUid.equals(videoUid)) {
            shouldRecordPlay = true;
        } else {
            this.videoUid = videoUid;
            shouldRecordPlay = false;
        }
    }

    /**
     * commentWidget must already exist, since loadVideo creates it. With ads disabled the loading
     * view is dismissed here and playback starts directly. Otherwise AdHelper receives
     * playerHandler with a MSG_AD_PARAMS_RECEIVED message.
     */
    void loadAdForPosition(int videoUid) {
        commentWidget.initView(videoUrlEntity);
        updateVideoUid(videoUid + "");

        if (KuaiKanApplication.adClose) {
            getLoadingView().dismiss();
            initVideoView();
        } else {
            Logger.logInfo(videoUrlEntity + "," + commentWidget);
            Message msg = playerHandler.obtainMessage();
            msg.what = MSG_AD_PARAMS_RECEIVED;
            AdHelper.requestVideoAdPos(videoUid, AdPosition.AD_POS_VIDEO, playerHandler, msg);
        }
    }

    /**
     * Main logic to load video
     */
    final
    void initVideoView() {

        // The uid is taken from the parsed entity from here on, so later history and danmaku work
        // use the server's value.
        videoUid = videoUrlEntity.getVideo().getVideoUid() + "";

        // The argument is ignored by lockScreenOrientation; any pending rotation unlock is dropped
        // and the sensor decides.
        lockScreenOrientation(true);

        /**
         * 根据应用默认视频播放清晰度，更新视频地址
         */
        Logger.logInfoWithTag(TAG, "initVedioView() start");
        JSONArray array = getVideoSourceArray();

        try {
            Logger.logInfoWithTag(TAG, array.getString(0));

            if (VideoDataManager.getDefaultSetting().
                    getDefaultDefinition().equals(
                    AppConfig.qualityHigh)) {

                // The high-quality setting picks the last definition and any other setting picks
                // the first. With three definitions, sourceCount is 3 and high quality reads index
                // 2. If sourceCount is 0, index -1 throws, and the parse error path takes over.
                playUrl = array.getJSONArray(2).getString(sourceCount - 1);
                currentDefinition = array.getJSONArray(1)
                        .getString(sourceCount - 1);
                Logger.logInfoWithTag(TAG, "CURRENT_DEFINITION_KEY="
                        + currentDefinition);

            } else {
                playUrl = array.getJSONArray(2).getString(0);
                currentDefinition = array.getJSONArray(1).getString(0);
                Logger.logInfoWithTag(TAG, "CURRENT_DEFINITION_KEY="
                        + currentDefinition);
            }
            playUrl = cleanUrl(playUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            playerHandler.sendEmptyMessage(MSG_PARSE_ERROR);
            return;
        }

        playUrl = cleanUrl(playUrl);

        bufferingIndicator = findViewById(R.id.buffering_indicator);


        // Looked up again because loadVideo nulled the field; entity and danmaku view are set
        // before setMediaController attaches it.
        mediaController = (MediaController) findViewById(R.id.mediaController);
        mediaController.setVideoEntity(videoUrlEntity);

        videoView.setVideoUrlEntity(videoUrlEntity);
        mediaController.setDanmakuView(danmakuView);
        videoView.setControllerEnabled(true);

        videoView.setMediaController(mediaController);

        //设置缓冲动画
        videoView.setBufferingIndicator(bufferingIndicator);

        // The URL comes from index 2 of the source array, chosen by the default definition setting
        // above.
        videoView.setVideoPath(playUrl);

        videoView.requestFocus();
        videoView.start();

        //insert or update data

        if (VideoDataManager.refreshVideos().size() > 0) {
            for (int i = 0; i < VideoDataManager.getVideos().size(); i++) {
                if (Integer.parseInt(((Video) VideoDataManager.getVideos().get(i)).getVideoUid()) == videoUrlEntity.getVideo().getVideoUid()) {
                    Logger.logInfoWithTag(TAG, videoUrlEntity.getVideo().getVideoUid() + "已存在");
                    // 如果观看记录已有，进行更新
                    currentVideo = (Video) VideoDataManager.getVideos().get(i);
                    currentVideo.setLastPlayTime(System.currentTimeMillis());
                }
            }
        }

        // 如果数据库中不存在，新建
        if (currentVideo == null) {

            Logger.logInfoWithTag(TAG, "mVideo 不存在");
            currentVideo = new Video();
            currentVideo.setBokeName(videoUrlEntity.getVideo().getBokeName());
            currentVideo.setBokeUid(videoUrlEntity.getVideo().getBokeUid() + "");
            currentVideo.setVideoUid(videoUrlEntity.getVideo().getVideoUid() + "");
            currentVideo.setBokeCreateTime(videoUrlEntity.getVideo().getBokeCreateTime());
            currentVideo.setVideoTitle(videoUrlEntity.getVideo().getVideoTitle());
            currentVideo.setLastPlayRecordTime(videoView.getCurrentPosition());
            currentVideo.setLastPlayTime(System.currentTimeMillis());
            // Guests are stored under AppConfig.guestUserId.
            if (UserInfo.isLogin) {
                currentVideo.setUserId(UserInfo.uid);
            } else {
                currentVideo.setUserId(AppConfig.guestUserId);
            }
            VideoDataManager.addVideo(currentVideo);
            Logger.logInfoWithTag(TAG, " DBmanager.insertVideo(mVideo) mVideo.ID=" + currentVideo.getId());
        } else if (!currentVideo.
                getVideoUid().equals(videoUid)) {

            Logger.logInfoWithTag(TAG, "mVideo 不存在");
            currentVideo = new Video();
            currentVideo.setBokeName(videoUrlEntity.getVideo().getBokeName());
            currentVideo.setBokeUid(videoUrlEntity.getVideo().getBokeUid() + "");
            currentVideo.setVideoUid(videoUrlEntity.getVideo().getVideoUid() + "");
            currentVideo.setBokeCreateTime(videoUrlEntity.getVideo().getBokeCreateTime());
            currentVideo.setVideoTitle(videoUrlEntity.getVideo().getVideoTitle());
            currentVideo.setLastPlayRecordTime(videoView.getCurrentPosition());
            currentVideo.setLastPlayTime(System.currentTimeMillis());
            if (UserInfo.isLogin) {
                currentVideo.setUserId(UserInfo.uid);
            } else {
                currentVideo.setUserId(AppConfig.guestUserId);
            }
            VideoDataManager.addVideo(currentVideo);
            Logger.logInfoWithTag(TAG, " DBmanager.insertVideo(mVideo) mVideo.ID=" + currentVideo.getId());
        }
        // Danmaku loading and the play report follow the start, so neither waits on playback.
        Logger.logInfoWithTag(TAG, "getVideoDanmaContent mVideoUid="
                + videoUid);

        loadDanmaku(videoUid + "");
        Logger.logInfoWithTag(TAG, "addVideoPlayerNumber start（）");

        reportVideoPlay();
    }

    /**
     * Called from the landscape branch of onConfigurationChanged; the body is empty, so nothing
     * happens there.
     */
    public void onVideoReady(boolean hasSource) {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.video_view_linearlayout:
                Logger.logInfoWithTag(TAG, "video_view_linearlayout click");
                break;
            case R.id.ad_mediacontroller_relativelayout:
                Logger.logInfoWithTag(TAG, "ad_mediacontroller_relativelayout click");
                break;

            case R.id.ad_mediacontroller_back:
                // In landscape the ad back button rotates to portrait; in portrait it closes the
                // activity.
                if (ConnectivityUtils.isLandscape(this)) {
                    videoView.switchToPortrait();
                } else {
                    finish();
                }

                Logger.logInfoWithTag(TAG, "mediacontroller_back click");
                break;

            // Requires adVideoEntity with at least one ad, and adParams. The click is reported
            // with a MSG_AD_CLICK_REPORTED reply message, then the download page opens with the tracking
            // URL.
            case R.id.ad_detail_linearlayout:
                // Needs adVideoEntity with at least one ad, plus adParams; a null on either throws
                // here.
                Message passMsg = playerHandler.obtainMessage();
                passMsg.what = MSG_AD_CLICK_REPORTED;
                int adId = adVideoEntity.data.ads.get(0).ad_id;
                String bidPrice = adVideoEntity.data.ads.get(0).bid_price;
                int paymentType = adVideoEntity.data.ads.get(0).payment_type;
                String pvId = adVideoEntity.data.pv_id;
                String ref = adVideoEntity.data.ads.get(0).ref;
                Log.i("mm","向RTb发送点击name"+adVideoEntity.data.ads.get(0).name+",ad_id:"+adId+",bid_price:"+bidPrice+",payment_type:"+paymentType+",pv_id:"+pvId
                        +",ref:"+ref+",videoUid:"+videoUid);
                // The reply for this report arrives on playerHandler as MSG_AD_CLICK_REPORTED.
                AdHelper.reportAdDeal(adId, AdPosition.AD_POS_VIDEO,
                        bidPrice, paymentType, pvId, ref, Integer.parseInt(videoUid),
                        playerHandler, passMsg);

                // Builds the tracking URL from the first ad's click URL, tdActiveCallback, bid
                // price, CPI pricing, pv_id and ad_id; GameDownloadActivicy receives it as extra
                // "URL" with the ad name as "TitleName".
                String url = AdHelper.buildTdUrl(adVideoEntity.data.ads.
                                get(0).click_url,
                        adParams.ad.tdActiveCallback,"" + adVideoEntity.data.ads.get(0).bid_price,
                        PricingModel.CPI, adVideoEntity.data.pv_id,
                        adVideoEntity.data.ads.get(0).ad_id);
                Logger.logInfoWithTag(TAG, "ad_detail_linearlayout click url =" + url);
                Intent intent = new Intent();
                intent.setClass(this, GameDownloadActivicy.class);

                intent.putExtra("TitleName", adVideoEntity.data.ads.get(0).name);
                Log.i(TAG, "广告返回的下载页面name = " + adVideoEntity.data.ads.get(0).name);
                Log.i(TAG, "点击推荐广告图标跳转的url = " + url);
                intent.putExtra("URL", url);
                startActivity(intent);

                break;

            case R.id.ad_mediacontroller_play_zooom:
                Logger.logInfoWithTag(TAG, "mediacontroller_play_zooom click");
                // Toggles orientation: landscape goes to portrait, anything else to landscape.
                if (ConnectivityUtils.isLandscape(this)) {
                    videoView.switchToPortrait();
                } else {
                    videoView.switchToLandscape();
                }

                break;
            case R.id.ad_mediacontroller_volume_adjust:
                Logger.logInfoWithTag(TAG, "mediacontroller_volume_adjust click" +
                        " mCurrentVolume=" +currentVolume);
                AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                // Only the music stream is changed; the ringer mode is left as it is.

                if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                    adVolumeButton.setImageDrawable(getResources().
                            getDrawable(R.mipmap.icon_admute));
                    mAudioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC, 0, 0);
                    Logger.logInfoWithTag(TAG, "IF mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)=" +
                            mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

                } else {
                    adVolumeButton.setImageDrawable(getResources().
                            getDrawable(R.mipmap.icon_videovolume));
                    // Unmute restores currentVolume; if that was captured as 0, the stream stays
                    // silent.
                    mAudioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC, currentVolume, 0);
                    Logger.logInfoWithTag(TAG, "ELSE mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)=" +
                            mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A back press is treated as handled here even when it only pops a widget, so the activity
        // does not close.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && videoWidgets != null) {
            // With more than one widget, the topmost one handles back; only the base entry leaves
            // to the rotation or finish logic.
            if (videoWidgets.size() > 1) {
                videoWidgets.get(
                        videoWidgets.size() - 1).back(rootLayout);
            } else {
                if (ConnectivityUtils.isLandscape(this) && videoView != null) {
                    videoView.switchToPortrait();
                    if (!isAdPlaying && mediaController != null) {
                        // Setting danmakuReady lets the rotation that follows pass the gate in
                        // onConfigurationChanged, which then clears it.
                        mediaController.danmakuReady = true;
                    }
                } else {
                    finish();
                }
            }
        } else {
            // Other keys, and back while videoWidgets is null, land here; the volume is read
            // before the system applies the key.
            AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Logger.logInfoWithTag(TAG, "当前音量值：" + currentVolume);
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // The icon reflects the level before the press: 0 going up keeps the old icon,
                    // and reaching 0 going down shows mute one press late.
                    if (currentVolume > 0 && isAdPlaying) {  // 如果音量值大于0 并且广告正在播放
                        if (adVolumeButton != null) {
                            adVolumeButton.setImageDrawable(getResources().
                                    getDrawable(R.mipmap.icon_videovolume));
                        }
                    }
                    // Returning false lets the system still change the volume.
                    handled = false;
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (currentVolume == 0 && isAdPlaying) {
                        if (adVolumeButton != null) {
                            adVolumeButton.setImageDrawable(getResources().
                                    getDrawable(R.mipmap.icon_admute));
                        }
                    }
                    handled = false;
                    break;
                default:
                    // Keys other than volume fall through to the framework default.
                    handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }

    public void layoutSmallScreen() {
        // Fills the whole screen; onCreate and the landscape branch use it for landscape.
        int width = ConnectivityUtils.getScreenWidth(this);
        int height = ConnectivityUtils.getScreenHeight(this);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) videoContainer.
                        getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        videoContainer.setLayoutParams(layoutParams);
        videoView.setVideoLayout(1);
        if (mediaController != null) {
            // The controller is resized only while visible, and its second back button is hidden
            // in this layout.
            if (mediaController.getVisibility() == View.VISIBLE) {
                mediaController.setLayoutParams(layoutParams);
                mediaController.setBackButton2Visible(false);
            }
        }
    }

    public void layoutFullScreen() {
        int width = ConnectivityUtils.getScreenWidth(this);
        // Same integer aspect math as initAdVideo: for a 720 width and aspect 16:9, 720/16 = 45
        // and 45*9 = 405.
        int height = ConnectivityUtils.getScreenWidth(this)
                / AppConfig.aspectWidth * AppConfig.aspectHeight;
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) videoContainer.
                        getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        videoContainer.setLayoutParams(layoutParams);
        videoView.setVideoLayout(1);
        if (mediaController != null) {
            if (mediaController.getVisibility() == View.VISIBLE) {
                mediaController.setLayoutParams(layoutParams);
                mediaController.setBackButton2Visible(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Logger.logInfoWithTag(TAG, "onConfigurationChanged (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE="
                + (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE));
        super.onConfigurationChanged(newConfig);
        // onDestroy nulls videoView, so a late configuration change stops here.
        if (videoView == null) {
            Logger.logInfoWithTag(TAG, "onConfigurationChanged mVideoView=null");
            return;
        }

        // 判断是否由程序引起
        if (activityResultReturned) {
            Logger.logInfoWithTag(TAG, "mIsActivityResult=true ,mIsLandScreen=" + isLandscape);
            // Consumed once, so only the first change after a return is let through this way.
            activityResultReturned = false;
        } else if (mediaController != null && mediaController.danmakuReady) {
            //回退导致的旋转，放回由 MediaController处理
            mediaController.danmakuReady = false;
        } else {   // 其它情况需要屏蔽
            // In any other case the rotation is ignored while rotation is locked and the
            // controller lacks canRotateScreen. Returning here skips all relayout below.
            if (!screenCanRotate
                    && mediaController != null && !mediaController.canRotateScreen) {
                Logger.logInfoWithTag(TAG, "onConfigurationChanged mIsScreenCanRotate=" +
                        screenCanRotate + ",(mMediaController!=null && !mMediaController.mCanRotateScreen)=" +
                        (mediaController != null && !mediaController.canRotateScreen));
                return;
            }
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            /**
             * 横屏是清除分享弹出窗口
             */
            if (commentWidget.mSharePopWindow != null
                    && commentWidget.mSharePopWindow.isShowing()) {
                commentWidget.mSharePopWindow.dismiss();
            }
            onVideoReady(true);
            videoView.refreshLayout();
            layoutSmallScreen();
            if (mediaController != null) {
                mediaController.updateOrientationViews();
            }
            // During an ad the container fills the screen, and the button shows the shrink icon.
            int width = ConnectivityUtils.getScreenWidth(this);
            int height = ConnectivityUtils.getScreenHeight(this);
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) adContainer.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            if (!KuaiKanApplication.adClose) {
                if (isAdPlaying
                        && adContainer != null) {
                    if (adContainer.getVisibility() == View.VISIBLE) {
                        adContainer.setLayoutParams(layoutParams);
                        adFullscreenButton.setImageDrawable(getResources().
                                getDrawable(R.mipmap.icon_videosmallscreen));
                    }
                }
            }
            Logger.logInfoWithTag(TAG, "ORIENTATION_LANDSCAPE" + isAdPlaying + "," + mediaController
                    + "," + danmakuView);

            // Remove before sending so at most one MSG_REFRESH_DANMAKU is queued.
            playerHandler.removeMessages(MSG_REFRESH_DANMAKU);
            // The refresh is posted instead of run inline, letting the new layout settle before
            // danmaku work.
            playerHandler.sendEmptyMessage(MSG_REFRESH_DANMAKU);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.logInfoWithTag(TAG, "PORTRAIT");
            // Portrait restores the aspect-sized layout and sets the ad container back to width by
            // aspect height.
            isLandscape = false;
            videoView.refreshLayout();
            layoutFullScreen();
            if (mediaController != null) {
                mediaController.updateOrientationViews();
            }
            // Runs only while the controller has danmaku enabled.
            if(mediaController != null)
                if (mediaController.danmakuEnabled)
                    mediaController.getDanmakuView().o();

            Logger.logInfoWithTag(TAG, !KuaiKanApplication.adClose + "," + isAdPlaying + "," + adContainer + "," + adContainer.getVisibility());

            if (!KuaiKanApplication.adClose) {
                if (isAdPlaying
                        && adContainer != null) {
                    if (adContainer.getVisibility() == View.VISIBLE) {
                        // Same integer aspect math as layoutFullScreen, so the ad area matches the
                        // video area.
                        int width = ConnectivityUtils
                                .getScreenWidth(this);
                        int height = ConnectivityUtils
                                .getScreenWidth(this)
                                / AppConfig.aspectWidth
                                * AppConfig.aspectHeight;
                        Logger.logInfoWithTag(TAG, "ADPALY width2=" + width
                                + ",height2=" + height);
                        FrameLayout.LayoutParams layoutParams =
                                (FrameLayout.LayoutParams) adContainer
                                        .getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = width;
                        adContainer.setLayoutParams(layoutParams);
                        adFullscreenButton
                                .setImageDrawable(getResources()
                                        .getDrawable(
                                                R.mipmap.icon_videofullscreen));
                    }
                }
            }

            if (danmakuView != null) {
                playerHandler.removeMessages(MSG_REFRESH_DANMAKU);
                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) ((DanmakuView) danmakuView)
                                .getLayoutParams();
                // In portrait the danmaku view is shrunk to 1x1 instead of being removed.
                // resizeDanmakuView later gives it the full screen size again. The pending
                // MSG_REFRESH_DANMAKU is removed first so a queued landscape update cannot act after
                // the switch to portrait.
                layoutParams.width = 1;
                layoutParams.height = 1;
                ((DanmakuView) danmakuView).setLayoutParams(layoutParams);
                danmakuView.o();
            }
        }
        // Rotation is locked after every handled change. With canRotateScreen set, MSG_ALLOW_ROTATION is
        // queued 2000 ms later; otherwise rotation is allowed again at once.
        screenCanRotate = false;

        playerHandler.removeMessages(MSG_ALLOW_ROTATION);

        // 两秒之后才可以旋转
        if (mediaController != null && mediaController.canRotateScreen) {
            playerHandler.removeMessages(MSG_ALLOW_ROTATION);
            playerHandler.sendEmptyMessageDelayed(MSG_ALLOW_ROTATION, 2000);
        } else {
            screenCanRotate = true;
        }
    }

    public void resizeDanmakuView() {
        // New params replace the old ones, so gravity or margins set in the layout file are
        // dropped along with the 1x1 size from portrait.
        int mWidth = ConnectivityUtils.getScreenWidth(this);
        int mHeight = ConnectivityUtils.getScreenHeight(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                mWidth, mHeight);
        ((DanmakuView) danmakuView).setLayoutParams(lp);
    }

    /**
     * Any call clears a pending MSG_ALLOW_ROTATION and lets the sensor choose orientation.
     */
    public void lockScreenOrientation(boolean lock) {
        playerHandler.removeMessages(MSG_ALLOW_ROTATION);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void analyzeLetvUrl(String url, String ts, String te,
                               String definition) {
        // Both keys are decrypted before the request and handed to the response handler with the
        // definition label.
        String tsKey = StringDecryptUtil.decrypt(ts);
        String teKey = StringDecryptUtil.decrypt(te);
        Logger.logInfoWithTag(TAG, "tsKey.size=" + tsKey.length()
                + "  definition=" + definition + "   letvUrlAnalysis =" + url);

        // The URL is cleaned of wrapping characters and requested with no query params.
        ApiClient.getAsync(cleanUrl(url), null, new LeTvUrlHandler(this, tsKey, teKey, definition));
    }

    public void analyzePptvUrl(String url, String group, String ts, String te,
                               String definition) {
        String tsKey = StringDecryptUtil.decrypt(ts);
        String teKey = StringDecryptUtil.decrypt(te);
        Logger.logInfoWithTag(TAG, "tsKey.size=" + tsKey.length()
                + "   pptvUrlAnalysis =" + url);

        ApiClient.getAsync(cleanUrl(url), null, new PptvUrlHandler(this, tsKey, teKey, group, definition));
    }

    public void analyzeAiqiyiUrl(String url, String ts, String te,
                                 String definition) {
        // Shares analyzeLetvUrl's handler, so both source names are resolved the same way.
        analyzeLetvUrl(url, ts, te, definition);
    }

    public void analyzeQqUrl(String url, String group, String ts, String te,
                             String th, String definition) {
        String tsKey = StringDecryptUtil.decrypt(ts);
        String teKey = StringDecryptUtil.decrypt(te);
        // This path takes a third key; VideoUrlHandler receives the keys in the order th, ts, te.
        String thKey = StringDecryptUtil.decrypt(th);
        Logger.logInfoWithTag(TAG, "qqUrlAnalysis =" + cleanUrl(url));
        Logger.logInfoWithTag(TAG, "ts=" + ts + ",te=" + te + "  ,th=" + th);
        Logger.logInfoWithTag(TAG, cleanUrl(url));
        ApiClient.getAsync(cleanUrl(url), null, new VideoUrlHandler(this, thKey, tsKey, teKey, group,
                definition));
    }

    public String cleanUrl(String url) {

        return url.replace("[\"", "").replace("\"]", "").replace("\\", "");

    }

    public void reportVideoPlay() {
        // Reports at most once per uid that updateVideoUid kept, since the flag is cleared before
        // the call.
        if (shouldRecordPlay) {
            shouldRecordPlay = false;
            AdHelper.addVideoPlayerNumber(videoUid);
        }
    }

    public void saveWatchHistory() {

        // During an ad the player position belongs to the ad, so nothing is saved then.
        if (currentVideo != null && videoView != null) { // 广告播放时不保存记录
            if (!isAdPlaying) {
                currentVideo.setLastPlayTime(System.currentTimeMillis());
                currentVideo.setLastPlayRecordTime(videoView.getCurrentPosition());
                Logger.logInfoWithTag(TAG, "mVideoView.getCurrentPosition() =" + videoView.getCurrentPosition()
                        + ",setLastPlayTime=" + System.currentTimeMillis());
                VideoDataManager.updateVideo(currentVideo);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logInfoWithTag(TAG, "onActivityResult requestCode=" + requestCode
                + "resultCode=" + resultCode);
        // Request 1012 with result 1013 refreshes danmaku settings; 1012 with any other result
        // does nothing.
        if (requestCode == 1012) {
            if (resultCode == 1013) {
                if (mediaController != null) {
                    mediaController.refreshDanmakuSetting();
                }
            }
        } else {
            // All other request codes, such as 1000 from addComment and 1015 from
            // gameArrowtoalbum, go to the topmost widget; videoWidgets must be non-empty here.
            videoWidgets.get(videoWidgets.size() - 1).callback(requestCode, resultCode, data);
        }
    }

    @Override
    public void laterTimeLook() {

    }

    @Override
    public void addCollect() {

    }

    @Override
    public void selectionsArrowtoalbum() {
        // Built on rootLayout with the shared videoWidgets list, so later back presses and results
        // can reach it.
        BlogAnthologyWidget blogAnthologyWidget =
                new BlogAnthologyWidget(rootLayout, this,
                        videoUrlEntity.getVideo().getGroupUid() + "",
                        true,
                        "", "", videoWidgets);
    }

    @Override
    public void bokeInfo() {
        // Uses the uploader uid from the parsed entity, so videoUrlEntity must be set.
        BlogWidget blogWidget = new BlogWidget(rootLayout, this,
                videoUrlEntity.getVideo().bokeUid + "", true, videoWidgets);
    }

    @Override
    public void gameArrowtoalbum() {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtra("videoUid", videoUid);
        // Needs commentWidget.mGameRecommendWidget with both its adParamsEntity and adVideoEntity
        // set, or this throws.
        intent.putExtra("tdActiveCallback",
                commentWidget.mGameRecommendWidget.adParamsEntity.ad.tdActiveCallback);
        bundle.putSerializable("gameRecommendData",
                commentWidget.mGameRecommendWidget.adVideoEntity);
        intent.putExtras(bundle);
        intent.setClass(VideoPlayerActivity.this, GameRecommedActivity.class);
        // The result for 1015 is routed to the topmost widget by onActivityResult.
        startActivityForResult(intent, 1015);
    }

    @Override
    public void addComment(int videoUid) {
        Logger.logInfoWithTag(TAG, "addComment UserInfo.isLogin=" +
                UserInfo.isLogin);
        // Logged-in users open the comment editor with request 1000; guests are sent to login
        // through AppUtils.
        if (UserInfo.isLogin) {
            Intent intent = new Intent(VideoPlayerActivity.this, AddCommentEditActivity.class);
            intent.putExtra("VideoUid", videoUid);
            startActivityForResult(intent, 1000);
        } else {
            AppUtils.startActivityForResult(this, LoginRegisterActivity.class);
        }
    }

    public void setCurrentVolume(int mCurrentVolume) {
        // Sets the level the ad volume button restores on unmute.
        this.currentVolume = mCurrentVolume;
    }

    public void setScreenCanRotate(boolean screenCanRotate) {
        // Lets code outside this class reopen rotation after onConfigurationChanged cleared
        // screenCanRotate.
        this.screenCanRotate = screenCanRotate;
    }
}
