/*
 * Handles the banner reply for GameKindsActivicy. It parses the JSON into a VideoEntity and keeps
 * its recommend list as the activity's banners. When KuaiKanApplication.adClose is set it drops
 * type-2 entries. If any banners remain, it posts message 30 so that the activity's bannerHandler
 * shows them on its own thread.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.entity.VideoEntity;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONObject;

class BannerHandler extends JsonHttpResponseHandler{
	
	final GameKindsActivicy activity;
	final int kind;
	
	BannerHandler(GameKindsActivicy activity, int kind){
		this.activity = activity;
		this.kind = kind;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonObject) {
		Log.e("GameKindsActivicy", "getBannerData,请求成功:" + kind
				+ jsonObject);
		VideoEntity videoEntity = VideoEntity.constructFromJson(jsonObject
				.toString());
		// When opState is false, or the list is null or empty, nothing changes and the banners
		// already shown stay.
		if (true == videoEntity.opState) {

			if (null != videoEntity.recommendList
					&& videoEntity.recommendList.size() > 0) {
				activity.bannerVideos = videoEntity.recommendList;
				if(KuaiKanApplication.adClose){
				// Removal goes through the iterator, since removing inside a for-each loop would
				// throw ConcurrentModificationException; it edits the entity's list, which
				// bannerVideos now shares.
				for (Iterator<Video> it = activity.bannerVideos.iterator(); it
						.hasNext();) {
					Video v = it.next();
					if (v.type == 2) {
						it.remove();
					}
				}
				}

				// Checked again after filtering: if every banner was type 2 the list is now empty
				// and no show message is sent.
				if (activity.bannerVideos.size() > 0) {
					activity.bannerHandler
							.sendEmptyMessage(30);
				}
			}

		}

		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
