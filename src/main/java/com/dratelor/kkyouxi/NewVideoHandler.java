/*
 * Appends a page of new videos to GameKindsActivicy.newVideos and drives the list's load-more
 * footer. Load-more is turned off on a failure, a false opState, a null list or an empty page. It
 * is re-enabled only when a page holds exactly 10 entries. Every path shows the list and dismisses
 * the loading view.
 */
package com.dratelor.kkyouxi;

import android.util.Log;
import android.view.View;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class NewVideoHandler extends JsonHttpResponseHandler{
	
	final GameKindsActivicy activity;
	NewVideoHandler(GameKindsActivicy activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonObject) {
		Log.e("GameKindsActivicy", "getNewVideoList,请求成功:" + jsonObject);
		activity.videoListView.setVisibility(View.VISIBLE);

		final VideoEntity entity = VideoEntity.constructFromJson(jsonObject
				.toString());

		if (true == entity.opState) {
			activity.videoListView.onLoadMoreComplete();
			if (entity.newVideoList != null) {

				if (entity.newVideoList.size() != 0) {

					activity.newVideos.addAll(entity.newVideoList);

					activity.videoAdapter.notifyDataSetChanged();
				} else {
					// A short page, such as 7 entries, is still added but does not re-enable
					// load-more.
					activity.videoListView.disableLoadMore();
				}

				// 一页满10条时还可以继续加载
				if (entity.newVideoList.size() == 10) {
					activity.videoListView.setLoadMoreEnabled(true);
				}

			} else {
				// Only a null list sets the -5 marker; an empty page leaves pageIndex unchanged.
				activity.pageIndex = -5;
				activity.videoListView.disableLoadMore();
			}

		} else {
			activity.videoListView.disableLoadMore();
		}

		activity.getLoadingView().dismiss();

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		activity.videoListView.setVisibility(View.VISIBLE);
		super.onFailure(statusCode, headers, throwable, errorResponse);
		activity.videoListView.disableLoadMore();
		Log.e("GameKindsActivicy", "getNewVideoList,请求失败:" + errorResponse);
		activity.getLoadingView().dismiss();
	}
}
