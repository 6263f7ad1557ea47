/*
 * Handles every code posted by the source, danmaku and ad callbacks, reading and changing the
 * activity's shared state. Each resolved source posts code 2; when sourceIndex reaches
 * sourceCount, loadAdForPosition runs. MSG_AD_PARAMS_RECEIVED requests the ad with reply code 5,
 * code 5 calls initAdVideo, display reply 6 starts a per-second countdown, and MSG_AD_FINISHED
 * reports the end and calls initVideoView. Source failures (13, MSG_PARSE_ERROR, 12) call
 * reparseIosVideo, or show the unloaded state when reparsingIos is set. Danmaku refresh polls
 * every three seconds until playback runs.
 */
package com.dratelor.kkyouxi;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.AdParamsEntity;
import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.dratelor.kkyouxi.utils.AdHelper;
import com.dratelor.kkyouxi.utils.AdPosition;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.utils.PlayState;
import com.dratelor.kkyouxi.widget.NoticeDialog;

class VideoPlayerHandler extends Handler {
    final VideoPlayerActivity activity;

    VideoPlayerHandler(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case VideoPlayerActivity.MSG_AD_STOPPED: // video ad stopped before its end
                Logger.logInfoWithTag(activity.TAG,"VIDEO_AD_NOT_END mAdVideoEntity="+activity.adVideoEntity);
                // Only this ad case checks adVideoEntity for null; it reports the first ad with
                // PlayState.error and no reply message. Like every ad report here, it parses
                // videoUid as a decimal integer and reads ads.get(0), so the ad list must not be
                // empty.
                if(activity.adVideoEntity!=null){
                    AdHelper.displayVideoAd(activity.adVideoEntity.data.ads.get(0).ad_id, AdPosition.AD_POS_VIDEO,
                            activity.adVideoEntity.data.ads.get(0).bid_price,
                            activity.adVideoEntity.data.ads.get(0).payment_type,
                            activity.adVideoEntity.data.pv_id,
                            activity.adVideoEntity.data.ads.get(0).ref,
                            PlayState.error, Integer.parseInt(activity.videoUid), activity.playerHandler, null);
                }

                break;
            case VideoPlayerActivity.MSG_AD_CLICK_REPORTED: // ad click reported
                Logger.logInfoWithTag(activity.TAG, "CLICK_VIDEO_AD_SUCCESS");
                break;
            case 22: // ad display report ignored
                Logger.logInfoWithTag(activity.TAG, "DISPLAY_VIDEO_AD_IGNORE");
                break;
            case 6: // ad display reported
                Logger.logInfoWithTag(activity.TAG, "DISPLAY_VIDEO_AD_SUCCESS1");
                // isAdPlaying is static, while adPlaying belongs to this activity. Once adPlaying
                // is set, a repeated code 6 finds it true and only logs, so the start report and
                // the countdown are not sent again.
                if (VideoPlayerActivity.isAdPlaying && activity.adPlaying == false) {
                    activity.adPlaying = true;
                    Message msg_ad_display = new Message();
                    msg_ad_display.what = 22;
                    // The start report replies with code 22, which only logs, so it does not loop
                    // back into this case. adVideoEntity is read unchecked and must already be
                    // stored by code 5.
                    AdHelper.displayVideoAd(activity.adVideoEntity.data.ads.get(0).ad_id, AdPosition.AD_POS_VIDEO,
                            activity.adVideoEntity.data.ads.get(0).bid_price,
                            activity.adVideoEntity.data.ads.get(0).payment_type,
                            activity.adVideoEntity.data.pv_id,
                            activity.adVideoEntity.data.ads.get(0).ref,
                            PlayState.start, Integer.parseInt(activity.videoUid), activity.playerHandler, msg_ad_display);
                    Logger.logInfoWithTag(activity.TAG, "DISPLAY_VIDEO_AD_SUCCESS 成功添加观看次数");
                    // Starts the countdown loop at once; each tick then queues the next one.
                    activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_AD_COUNTDOWN);
                }
                break;
            case VideoPlayerActivity.MSG_AD_FINISHED: { // video ad finished
                Logger.logInfoWithTag(activity.TAG, "VI DEO_AD_END");
                if (activity.adContainer != null && activity.adContainer.getVisibility() == View.VISIBLE) {
                    activity.adContainer.setVisibility(View.GONE);
                    Logger.logInfoWithTag(activity.TAG, " mAdMediacontrollerRelativelayout GONE");
                }
                // isAdPlaying is cleared before the end report, so its reply, code 6, fails the
                // isAdPlaying check in that case unless the flag is set again first.
                VideoPlayerActivity.isAdPlaying = false;
                activity.initVideoView();
                Message msg_ad_display = activity.playerHandler.obtainMessage();
                msg_ad_display.what = 6;
                // adVideoEntity is read without a null check here, so code 5 must have stored it
                // before this case runs.
                AdHelper.displayVideoAd(activity.adVideoEntity.data.ads.get(0).ad_id, AdPosition.AD_POS_VIDEO,
                        activity.adVideoEntity.data.ads.get(0).bid_price,
                        activity.adVideoEntity.data.ads.get(0).payment_type,
                        activity.adVideoEntity.data.pv_id,
                        activity.adVideoEntity.data.ads.get(0).ref,
                        PlayState.end, Integer.parseInt(activity.videoUid), activity.playerHandler, msg_ad_display);
                Logger.logInfoWithTag(activity.TAG, "VIDEO_AD_END mCurrentVolume=" + activity.currentVolume);
                // A saved volume of zero or less leaves the audio settings as they are. Otherwise
                // the ringer mode is set to normal and the music stream is restored to
                // currentVolume.
                if (activity.currentVolume > 0) {
                    AudioManager audioManager = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.currentVolume, 0);
                }
                activity.detachAdClickListeners();
            }
            break;
            case VideoPlayerActivity.MSG_AD_COUNTDOWN: // video ad playing, update the countdown every second
                activity.setScreenCanRotate(true);
                VideoPlayerActivity.isAdPlaying = true;
                // A duration of zero or less means the ad length is not known yet, so the loop
                // retries in a second without touching the text.
                if (activity.videoView.getDuration() > 0) {
                    // Example: with duration 15000 and position 4000, 4000 < 14000, so
                    // formatDuration(11000) is shown and the next tick is queued. At position
                    // 14200 the test fails, and MSG_AD_FINISHED is sent one second later, ending
                    // the loop.
                    if (activity.videoView.getCurrentPosition() < activity.videoView.getDuration() - 1000) {
                        String counterText = DateUtils.formatDuration(
                                activity.videoView.getDuration() - activity.videoView.getCurrentPosition());
                        activity.countdownText.setText(counterText);
                        activity.playerHandler.sendEmptyMessageDelayed(VideoPlayerActivity.MSG_AD_COUNTDOWN, 1000);
                        // While adClicksBlocked is true, attachAdClickListeners runs on each tick.
                        if (activity.adClicksBlocked) {
                            activity.attachAdClickListeners();
                        }
                    } else {
                        activity.playerHandler.sendEmptyMessageDelayed(VideoPlayerActivity.MSG_AD_FINISHED, 1000);
                    }
                } else {
                    activity.playerHandler.sendEmptyMessageDelayed(VideoPlayerActivity.MSG_AD_COUNTDOWN, 1000);
                }
                break;
            case VideoPlayerActivity.MSG_ALLOW_ROTATION: // allow rotation again
                activity.setScreenCanRotate(true);
                break;
            case VideoPlayerActivity.MSG_REFRESH_DANMAKU: // refresh danmaku
                // Without a network nothing is rescheduled, so the refresh loop stops until
                // another MSG_REFRESH_DANMAKU is sent.
                if (AppUtils.isNetworkConnected(activity)) {
                    if (!VideoPlayerActivity.isAdPlaying && activity.mediaController != null && activity.danmakuView != null) {
                        Logger.logInfoWithTag(activity.TAG, "mMediaController.mIsInitDanmaku=" + activity.mediaController.danmakuShown);
                        if (activity.mediaController.danmakuShown) {
                            activity.mediaController.refreshDanmakuSetting();
                            activity.danmakuView.q();
                            activity.resizeDanmakuView();
                            Logger.logInfoWithTag(activity.TAG, "mVideoView.mCurrentState=" + activity.videoView.currentState + ",mVideoView.mTargetState=" + activity.videoView.targetState);
                            // 3 is the playing state
                            if (activity.videoView.currentState == 3
                                    && activity.videoView.targetState == 3) {
                                Logger.logInfoWithTag(activity.TAG, "LANDSCAPE mDanmakuView.start()");
                                // Once both states are 3, danmakuView.a gets the current position
                                // and pending refreshes are removed, which ends the three-second
                                // loop.
                                activity.danmakuView.a((long) activity.videoView.getCurrentPosition());
                                activity.playerHandler.removeMessages(VideoPlayerActivity.MSG_REFRESH_DANMAKU);
                            } else {
                                activity.playerHandler.sendEmptyMessageDelayed(VideoPlayerActivity.MSG_REFRESH_DANMAKU, 3000);
                            }
                        } else {
                            // The retry is queued before loadDanmaku is called, so polling
                            // continues while the load is pending; its result arrives as code 3.
                            activity.playerHandler.sendEmptyMessageDelayed(VideoPlayerActivity.MSG_REFRESH_DANMAKU, 3000);
                            activity.loadDanmaku(activity.videoUrlEntity.getVideo().getVideoUid() + "");
                        }
                    } else {
                        // A playing ad, or a missing controller or danmaku view, just retries in
                        // three seconds.
                        activity.playerHandler.sendEmptyMessageDelayed(VideoPlayerActivity.MSG_REFRESH_DANMAKU, 3000);
                    }
                }
                break;
            case 18: // seek the video
                // msg.obj must be decimal integer text; it is passed to seekTo as the position.
                activity.videoView.seekTo(Integer.parseInt(msg.obj.toString()));
                break;
            case 1: // video source received
                // The JSON object is handed over in its string form.
                activity.parseVideoUrl(msg.obj.toString());
                break;
            case 3: // danmaku content received
                if (activity.mediaController != null) {
                    activity.mediaController.initDanmakuView(msg.obj.toString());
                }
                if (AppUtils.isNetworkConnected(activity)) {
                    // Pending refreshes are removed before one is sent now, so only one refresh
                    // chain runs.
                    activity.playerHandler.removeMessages(VideoPlayerActivity.MSG_REFRESH_DANMAKU);
                    activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_REFRESH_DANMAKU);
                }
                break;
            case 10: // danmaku loading failed
                // The failure text carried in msg.obj is not used here.
                Toast.makeText(activity, "弹幕加载失败", Toast.LENGTH_SHORT).show();
                break;
            case 21: // video source returned an error
                activity.getLoadingView().dismiss();
                NoticeDialog noticeDialog2 = activity.createNoticeDialog(activity);
                noticeDialog2.setTitle("视频源错误");
                String error_info = msg.obj.toString();
                noticeDialog2.setContent(error_info);
                // The dialog button finishes the activity through FinishClickListener.
                noticeDialog2.setBtn("确定", new FinishClickListener(this));
                noticeDialog2.show();
                Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                Logger.logInfoWithTag(activity.TAG, "GET_VIDEO_ERROR 视频源数据有误 msg.obj.toString()=" + msg.obj.toString());
                break;
            case 13: // video source request failed
                Logger.logInfoWithTag(activity.TAG, "GET_VIDEO_BACK_FAIL");
                // reparsingIos decides between calling reparseIosVideo and giving up. The same
                // rule applies to MSG_PARSE_ERROR, and to code 12 when no ad is playing.
                if (activity.reparsingIos) {
                    activity.getLoadingView().dismiss();
                    AppUtils.showToast(activity, "GET_VIDEO_BACK_FAIL 视频源请求出错", Toast.LENGTH_SHORT);
                    // Exceptions while showing the unloaded state are caught and printed so
                    // handling goes on. Nothing is drawn when videoUrlEntity is null.
                    try {
                        if (null != activity.videoUrlEntity) {
                            activity.commentWidget.initView(activity.videoUrlEntity);
                            activity.videoView.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.bg_video_unload));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.reparseIosVideo(activity.videoUid);
                }
                break;
            case VideoPlayerActivity.MSG_PARSE_ERROR: // video source parsing failed
                if (activity.reparsingIos) {
                    activity.getLoadingView().dismiss();
                    AppUtils.showToast(activity, "视频源解析错误", Toast.LENGTH_SHORT);
                    Logger.logInfoWithTag(activity.TAG, "GET_VIDEO_PARSER_FAIL 视频源解析错误");
                    try {
                        if (null != activity.videoUrlEntity) {
                            activity.commentWidget.initView(activity.videoUrlEntity);
                            activity.videoView.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.bg_video_unload));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.logInfoWithTag(activity.TAG, "GET_VIDEO_PARSER_FAIL 视频源解析错误 ");
                    activity.reparseIosVideo(activity.videoUid);
                }
                break;
            case 12: // playback failed
                Logger.logInfoWithTag(activity.TAG,"GET_VIDEO_PLAY_FAIL");
                // A playback failure during the ad drops only the ad: its countdown and pending
                // finish messages are removed, and initVideoView is called.
                if(VideoPlayerActivity.isAdPlaying){
                    //移除广告计时器
                    activity.playerHandler.removeMessages(VideoPlayerActivity.MSG_AD_COUNTDOWN);
                    activity.playerHandler.removeMessages(VideoPlayerActivity.MSG_AD_FINISHED);
                    //广告未播放
                    VideoPlayerActivity.isAdPlaying = false;
                    if(activity.adContainer != null
                            && activity.adContainer.getVisibility()==View.VISIBLE){
                        activity.adContainer.setVisibility(View.GONE);
                    }
                    activity.initVideoView();
                }else if (activity.reparsingIos) {
                    Logger.logInfoWithTag(activity.TAG,"GET_VIDEO_PLAY_FAIL2");
                    activity.getLoadingView().dismiss();
                    AppUtils.showToast(activity, "播放错误", Toast.LENGTH_SHORT);
                    try {
                        if (null != activity.videoUrlEntity) {
                            activity.commentWidget.initView(activity.videoUrlEntity);
                            activity.videoView.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.bg_video_unload));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.reparseIosVideo(activity.videoUid);
                }
                break;
            case -1: // ad parameters request failed
                // Without ad parameters the ad is skipped, isAdPlaying is cleared and
                // initVideoView is called directly.
                activity.getLoadingView().dismiss();
                Logger.logInfoWithTag(activity.TAG,"GET_AD_FAIL");
                if (activity.adContainer != null
                        && activity.adContainer.getVisibility()==View.VISIBLE){
                    activity.adContainer.setVisibility(View.GONE);
                }
                VideoPlayerActivity.isAdPlaying = false;
                activity.initVideoView();
                break;
            case VideoPlayerActivity.MSG_AD_PARAMS_RECEIVED: // ad parameters received, request the video ad
                Logger.logInfoWithTag(activity.TAG, "GETADARGU_SUCCESS");
                Message adArgMsg = new Message();
                adArgMsg.what = 5;
                // msg.obj must be an AdParamsEntity. The ad request passes max_time, the literal
                // 1, the price as text and the parsed video id, and replies with code 5.
                activity.adParams = (AdParamsEntity) msg.obj;
                AdHelper.requestVideoAdDetail(AdPosition.AD_POS_VIDEO, activity.adParams.ad.max_time, 1, activity.adParams.ad.price + "",
                        Integer.parseInt(activity.videoUid), activity.playerHandler, adArgMsg);
                break;
            case 5: // video ad received
                activity.getLoadingView().dismiss();
                VideoPlayerActivity.isAdPlaying = true;
                Logger.logInfoWithTag(activity.TAG, "GET_VIDEO_AD_SUCCESS");
                // msg.obj must be an AdVideoEntity; it is kept for the later reports, which read
                // its first ad.
                activity.adVideoEntity = (AdVideoEntity) msg.obj;
                activity.initAdVideo(activity.adVideoEntity);
                break;
            case 2: { // one more source address resolved
                // Each resolved source posts one code 2. The ad is loaded only on the message that
                // makes sourceIndex equal sourceCount, so extra messages past that point do not
                // load it again. Example: with sourceCount 2 and sourceIndex starting at 0, the
                // second message loads the ad.
                activity.sourceIndex++;
                if (activity.sourceCount == activity.sourceIndex) {
                    //获取广告
                    activity.loadAdForPosition(Integer.parseInt(activity.videoUid));
                }
                break;
            }
        }
    }
}
