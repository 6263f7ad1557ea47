/*
 * Starts each share by asking the server for a share page. Every method puts the video's videoUid
 * and a per-platform channel number into request parameters and issues an asynchronous GET to the
 * share-page endpoint. The matching callback class receives the same URL, parameters, context and
 * entity, and finishes the share when the reply arrives. The channel numbers are 1 Weibo, 2
 * Moments, 3 WeChat, 4 Qzone and 5 QQ.
 */
package com.dratelor.kkyouxi.share.impl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dratelor.kkyouxi.entity.VideoUrlEntity;
import com.dratelor.kkyouxi.share.ShareAction;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class ShareActionImpl implements ShareAction{

	/**
	 * This is the message code that ShareMessageHandler turns into a success toast.
	 */
	public static final int SHARE_SUCCESS_WHAT = 1;

	public ShareActionImpl() {

	}

	/**
	 * The implicit no-argument Handler constructor binds to the constructing thread's Looper and
	 * throws if there is none, so this class must be built on a Looper thread.
	 */
	Handler handler = new ShareMessageHandler(this);

	@Override
	public void shareToWeibo(VideoUrlEntity entity, Context context) {
		System.out.println("点击分享到新浪微博");
		RequestParams params = new RequestParams();
		// entity.video must be non-null, because videoUid is read before any request is sent.
		params.put("videoUid", entity.video.videoUid);
		Log.i("mm", "请求的视频id = " + entity.video.videoUid);
		params.put("channel", 1);
		// The same URL and params go to ApiClient and to the callback, which passes them to its
		// superclass constructor.
		ApiClient.getAsync("http://app.example/user/getSharePageURL", params, new WeiboShareCallback(this, "http://app.example/user/getSharePageURL", params, context, entity));
	}

	@Override
	public void shareToMoments(VideoUrlEntity entity, Context context) {
		System.out.println("点击分享朋友圈");
		RequestParams params = new RequestParams();
		params.put("videoUid", entity.video.videoUid);
		params.put("channel", 2);
		ApiClient.getAsync("http://app.example/user/getSharePageURL", params, new MomentsShareCallback(this, "http://app.example/user/getSharePageURL", params, context, entity));
	}

	@Override
	public void shareToWeChat(VideoUrlEntity entity, Context context) {
		Log.i("mm", "点击分享微信");
		RequestParams params = new RequestParams();
		params.put("videoUid", entity.video.videoUid);
		params.put("channel", 3);
		ApiClient.getAsync("http://app.example/user/getSharePageURL", params, new WeChatShareCallback(this, "http://app.example/user/getSharePageURL", params, context, entity));
	}

	@Override
	public void shareToQq(VideoUrlEntity entity, Context context) {
		Log.i("mm", "sharetoQq");
		RequestParams params = new RequestParams();
		params.put("videoUid", entity.video.videoUid);
		params.put("channel", 5);
		ApiClient.getAsync("http://app.example/user/getSharePageURL", params, new QqShareCallback(this, "http://app.example/user/getSharePageURL", params, context, entity));
	}

	@Override
	public void shareToQzone(VideoUrlEntity entity, Context context) {
		System.out.println("sharetoQzone");
		RequestParams params = new RequestParams();
		params.put("videoUid", entity.video.videoUid);
		params.put("channel", 4);
		ApiClient.getAsync("http://app.example/user/getSharePageURL", params, new QzoneShareCallback(this, "http://app.example/user/getSharePageURL", params, context, entity));
	}

	/**
	 * A listener whose three callbacks do nothing, so ShareSDK's completion, error and cancel
	 * results are discarded after share() is called.
	 */
	static class EmptyShareListener implements PlatformActionListener {

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> result) {

		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {

		}

		@Override
		public void onCancel(Platform platform, int action) {

		}

	}


}
