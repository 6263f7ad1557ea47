/*
 * Appends one page of followed users to the activity's list after the base ApiResponseHandler
 * accepts the response. The page is parsed into a VideoEntity, and its careUserList is reversed,
 * appended to videoList and shown by refreshing the adapter. A full page of 10 keeps load-more
 * enabled, while a shorter one calls onLoadComplete. On failure, load-more is finished and
 * onLoadComplete is called.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONObject;

class WatchLaterAttentionHandler extends ApiResponseHandler {
	final WatchLaterColloctionActivicy activity;
	
	WatchLaterAttentionHandler(WatchLaterColloctionActivicy activity, String tag, com.loopj.android.http.RequestParams params) {
		super(tag, params);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if (mShoulContinue) {
			activity.listView.finishLoadMore();// 加载更多执行完成
			Log.e("WatchLaterColActivicy", "getAttenteData,请求成功:" + response);
			VideoEntity getList = VideoEntity.constructFromJson(response.toString());
			// 更新列表
			if (null == getList.careUserList || getList.careUserList.size() == 0) {
				// A missing or empty list leaves the adapter and the load-more state as they were.
				return;
			}
			// Each page is reversed before it is appended, so its items appear in reverse of
			// server order while earlier pages keep their place.
			Collections.reverse(getList.careUserList);
			activity.videoList.addAll(getList.careUserList);
			activity.adapter.notifyDataSetChanged();
			// Only exactly 10 counts as full: 10 keeps load-more on, while 7 ends loading.
			if (getList.careUserList.size() == 10) { // 满一页，可能还有更多数据
				activity.listView.setHasMore(true);
			} else {
				activity.onLoadComplete();
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		Log.e("WatchLaterColActivicy", "getAttenteData,请求失败:" + errorResponse);
		activity.listView.finishLoadMore();
		activity.onLoadComplete();
	}
}
