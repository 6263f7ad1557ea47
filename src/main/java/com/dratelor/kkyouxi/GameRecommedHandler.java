/*
 * Handles the recommend-list reply for GameRecommedActivity. A successful, non-empty recommendList
 * becomes activity.videos. Type-2 entries are dropped when KuaiKanApplication.adClose is set, and
 * message 150 goes to the activity's handler only if something is left.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.entity.VideoEntity;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONObject;

class GameRecommedHandler extends JsonHttpResponseHandler{

	final GameRecommedActivity activity;
	
	GameRecommedHandler(GameRecommedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonObject) {
		Log.e("GameRecommedActivity", "getGameRecommed,请求成功:" + jsonObject);
		VideoEntity videoEntity = VideoEntity.constructFromJson(jsonObject
				.toString());
		// A false opState or an empty list leaves the previous videos in place.
		if (true == videoEntity.opState) {

			if (null != videoEntity.recommendList
					&& videoEntity.recommendList.size() > 0) {
				activity.videos = videoEntity.recommendList;
				if(KuaiKanApplication.adClose){
				// The iterator's remove avoids ConcurrentModificationException and edits the
				// entity's own list, which activity.videos now shares.
				for (Iterator<Video> it = activity.videos.iterator(); it
						.hasNext();) {
					Video v = it.next();
					if (v.type == 2) {
						it.remove();
					}
				}
				}

				if (activity.videos.size() > 0) {
					activity.handler
							.sendEmptyMessage(150);
				}
			}

		}
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.e("GameRecommedActivity", "getGameRecommed,请求失败1:" + errorResponse);
	}
}
