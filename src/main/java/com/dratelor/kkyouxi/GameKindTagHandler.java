/*
 * Builds the tag filter row of GameKindsActivicy from the game-kind reply. The row starts with a
 * "全部" tag that is selected and highlighted, followed by one tag per non-empty name in
 * videoTagList. Each call to createTagView leaves a fresh view in activity.tagTextView. That view
 * must therefore be configured and added to categoryLayout before the next call replaces the
 * field.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.GameKindEntity;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class GameKindTagHandler extends JsonHttpResponseHandler {
	final GameKindsActivicy activity;
	
	GameKindTagHandler(GameKindsActivicy activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonObject) {
		Log.e("GameKindsActivicy", "getGameKey,请求成功:" + jsonObject);
		GameKindEntity gameKindEntity = GameKindEntity
				.constructFromJson(jsonObject.toString());

		// 标签筛选
		if (gameKindEntity == null || gameKindEntity.videoTagList == null
				|| gameKindEntity.videoTagList.size() == 0) {
			// A null entity, a null list or an empty list adds no tags at all, not even "全部".
			return;
		}

		activity.createTagView();
		activity.tagTextView.setText("全部");
		activity.tagTextView.setTextColor(AppConfig.highlightColor);
		activity.tagTextView
				.setBackgroundResource(R.drawable.text_view_border);
		// The all tag carries activity.game as its view tag, whereas each later tag carries its
		// own list entry.
		activity.tagTextView.setTag(activity.game);
		activity.selectedTagView = activity.tagTextView;
		activity.categoryLayout.addView(activity.tagTextView);
		for (int i = 0; i < gameKindEntity.videoTagList.size(); i++) {
			// Entries with an empty name get no view, so positions in categoryLayout need not
			// match list indices.
			if (!gameKindEntity.videoTagList.get(i).name
					.equals("")) {
				activity.createTagView();
				activity.tagTextView
						.setText(gameKindEntity.videoTagList
								.get(i).name);
				activity.tagTextView
						.setTag(gameKindEntity.videoTagList
								.get(i));
				activity.categoryLayout.addView(activity.tagTextView);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Log.e("GameKindsActivicy", "getGameKind,请求失败:" + errorResponse);
	}
}
