/*
 * Handles recommendation replies for the main activity, with the constructor's type choosing the
 * target. Type 2 stores the list as activity.recommendList and type 3 stores it as
 * activity.subList; any other type changes nothing. When KuaiKanApplication.adClose is set,
 * entries whose own type is 2 are removed from the stored list. If anything remains, message 150
 * (type 2) or 160 (type 3) is sent to the activity's handler. Failures only reach the base class.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.entity.VideoEntity;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONObject;

class RecommendVideoResponseHandler extends JsonHttpResponseHandler {
    final MainActivity activity;
    final int type;

    RecommendVideoResponseHandler(MainActivity father, int type) {
        this.activity = father;
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject responseData) {
        Log.e("MainActivity", "getRecomVideo,请求成功:" + type + responseData);
        VideoEntity videoEntity = VideoEntity
                .constructFromJson(responseData.toString());
        if (videoEntity.opState && videoEntity.recommendList != null
                && videoEntity.recommendList.size() > 0) {// 请求成功
            if (type == 2) {
                // The activity field and videoEntity share one list object, so the removal below
                // edits the stored list in place.
                activity.recommendList = videoEntity.recommendList;
                if (KuaiKanApplication.adClose) {
                    // drop the entries of type 2
                    Iterator<Video> iterator = activity.recommendList.iterator();
                    // Iterator.remove is used because removing through the list during a for-each
                    // loop would throw ConcurrentModificationException.
                    while (iterator.hasNext()) {
                        Video video = iterator.next();
                        if (video.type == 2) {
                            iterator.remove();
                        }
                    }
                }

                // With adClose set, a reply of 4 items of which 2 have type 2 leaves 2 items and
                // sends 150. If all 4 have type 2, nothing is sent, but the field still holds the
                // emptied list.
                if (activity.recommendList.size() > 0) {
                    activity.handler.sendEmptyMessage(150);
                }

            } else if (type == 3) {
                activity.subList = videoEntity.recommendList;
                if (KuaiKanApplication.adClose) {
                    Iterator<Video> iterator = activity.subList.iterator();
                    while (iterator.hasNext()) {
                        Video video = iterator.next();
                        if (video.type == 2) {
                            iterator.remove();
                        }
                    }
                }

                // Same rule for subList: 160 is sent only if filtering leaves at least one item.
                if (activity.subList.size() > 0) {
                    activity.handler.sendEmptyMessage(160);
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
