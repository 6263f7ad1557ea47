/*
 * Receives the game-kind list for SlidingMenuGameActivicy, parses it into a GameKindEntity and
 * appends its games to the activity's games list before refreshing the adapter.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.GameKindEntity;

import org.apache.http.Header;
import org.json.JSONObject;

class GameListCallback extends com.loopj.android.http.JsonHttpResponseHandler {
    final SlidingMenuGameActivicy activity;

    GameListCallback(SlidingMenuGameActivicy activity) {
        this.activity = activity;
    }

    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        // Unlike the ApiResponseHandler callbacks, no superclass success handling runs first, and
        // the body is parsed straight away.
        GameKindEntity entity = GameKindEntity.constructFromJson(response
                .toString());
        if (true == entity.opState) {
            if (entity.gameList != null && entity.gameList.size() != 0) {
                activity.games.addAll(entity.gameList);
                activity.adapter.notifyDataSetChanged();
            } else {
                // Reached for a null or empty gameList; a false opState leaves pageIndex
                // untouched.
                activity.pageIndex = -5;
            }
        }
        Log.e("SlidingMenuGameActivicy", "getGameList,请求成功:" + response);
    }

    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.e("SlidingMenuGameActivicy", "getGameList,请求失败:" + response);
    }
}
