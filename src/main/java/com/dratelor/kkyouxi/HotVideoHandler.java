/*
 * Handles one page of hot videos for GameKindsActivicy after the ApiResponseHandler base has
 * checked the reply. Entries are appended to hotVideos and the adapter is refreshed. An empty page
 * sets hotPageIndex to -5, which GameKindsRefreshHandler treats as the end of paging, and may add
 * a placeholder item. A failure also shows the list and dismisses the loading view.
 */
package com.dratelor.kkyouxi;

import android.util.Log;
import android.view.View;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

class HotVideoHandler extends ApiResponseHandler {
	final GameKindsActivicy activity;

	HotVideoHandler(GameKindsActivicy activity, String url, RequestParams progress) {
		super(url, progress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {

		super.onSuccess(arg0, arg1, arg2);

		// When the inherited mShoulContinue flag is false nothing below runs, including the
		// loading-view dismissal.
		if (mShoulContinue) {
			activity.videoListView.setVisibility(View.VISIBLE);
			Log.e("GameKindsActivicy", "getHotVideoList,请求成功:" + arg2);
			final VideoEntity videoEntity = VideoEntity
					.constructFromJson(arg2.toString());

			if (true == videoEntity.opState) {

				if (videoEntity.hotVideoList != null
						&& videoEntity.hotVideoList.size() != 0) {

					activity.hotVideos.addAll(videoEntity.hotVideoList);

					activity.videoAdapter.notifyDataSetChanged();
				} else {
					activity.hotPageIndex = -5;
					// 热门视频为空时加入一个占位项
					if (videoEntity.hotVideoList == null
							|| videoEntity.hotVideoList.size() == 0) {
						// The placeholder, a Video whose bokeName is "HotViDeoSize1", is skipped
						// for load-more requests, which set videoTagUid to "MoreLltClick1" first.
						if (!"MoreLltClick1".equals(activity.videoTagUid)) {
							Video viewPage = new Video();
							viewPage.bokeName = "HotViDeoSize1";
							activity.hotVideos.add(viewPage);
							activity.videoAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			activity.getLoadingView().dismiss();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {

		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.e("GameKindsActivicy", "getHotVideoList,请求失败:" + errorResponse);
		activity.videoListView.setVisibility(View.VISIBLE);
		activity.getLoadingView().dismiss();
	}
}
