/*
 * Loads one page of favorite videos into the activity after the base ApiResponseHandler accepts
 * the response. During a page load in edit mode it resets the selection title to zero, then
 * finishes load-more, parses a VideoEntity and appends favoriteVideos to videoList. A page of 10
 * keeps load-more enabled. A shorter, empty or rejected response calls onLoadComplete, and so does
 * any failure.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class WatchLaterDataHandler extends ApiResponseHandler {
	final WatchLaterColloctionActivicy activity;
	
	WatchLaterDataHandler(WatchLaterColloctionActivicy activity, String tag, com.loopj.android.http.RequestParams params) {
		super(tag, params);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if (mShoulContinue) {
			// This matches WatchLaterRefreshListener, which clears selectedList and sets
			// loadingNextPage before reloading, so the title shows zero selected.
			if (activity.editMode && activity.loadingNextPage) {
				activity.setMiddleTitle("已选择：" + 0, 0);
			}
			activity.listView.finishLoadMore();// 加载更多执行完成
			Log.e("WatchLaterColActivicy", "getData,请求成功:" + response);
			VideoEntity getList = VideoEntity.constructFromJson(response.toString());
			// 更新列表
			if (null == getList.favoriteVideos || getList.favoriteVideos.size() == 0) {
				activity.onLoadComplete();
				return;
			}
			activity.videoList.addAll(getList.favoriteVideos);
			activity.adapter.notifyDataSetChanged();
			// For example, 10 items leave hasMore on for the next page, while 4 items call
			// onLoadComplete.
			if (getList.favoriteVideos.size() == 10) { // 满一页，可能还有更多数据
				activity.listView.setHasMore(true);
			} else {
				activity.onLoadComplete();
			}
		} else {
			// A response rejected by the base handler ends loading the same way an empty page
			// does.
			activity.onLoadComplete();
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		Log.e("WatchLaterColActivicy", "getData,请求失败:" + errorResponse);
		// Failure finishes load-more and calls onLoadComplete.
		if (activity.editMode && activity.loadingNextPage) {
			activity.setMiddleTitle("已选择：" + 0, 0);
		}
		activity.listView.finishLoadMore();
		activity.onLoadComplete();
	}
}
