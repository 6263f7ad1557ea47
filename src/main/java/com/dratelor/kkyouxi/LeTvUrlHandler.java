/*
 * Pulls a final stream URL out of a second response and writes it into the activity's source
 * table. The body is decoded as UTF-8 and the first text between prefix and suffix is taken. Every
 * position whose entry in array 1 equals streamName then gets that URL in array 2 at the same
 * index. Success posts code 2, which the player handler counts toward sourceCount; no match, a
 * failed request or a JSON error posts MSG_PARSE_ERROR instead.
 */
package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

class LeTvUrlHandler extends AsyncHttpResponseHandler {
    final VideoPlayerActivity activity;
    final String prefix;
    final String suffix;
    final String streamName;

    LeTvUrlHandler(VideoPlayerActivity playerActivity, String s, String s1, String s2) {
        activity = playerActivity;
        prefix = s;
        suffix = s1;
        streamName = s2;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
        Logger.logInfoWithTag(activity.TAG, (new StringBuilder("onFailure+")).append(throwable.toString()).toString());
        activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        try {
            String response = new String(responseBody, "UTF-8");
            Logger.logInfoWithTag(activity.TAG, (new StringBuilder("乐视二次请求返回值：")).append(response).toString());
            // prefix and suffix go into the pattern unquoted, so any regex metacharacters in them
            // act as syntax. The lazy group makes find() take the shortest first match.
            Matcher matcher = Pattern.compile((new StringBuilder(String.valueOf(prefix))).append("(.*?)").append(suffix).toString()).matcher(response);
            // When nothing matches, 11 is posted.
            if (matcher.find()) {
                Logger.logInfoWithTag(activity.TAG, matcher.group());
                String finalUrl = matcher.group().replace("\\", "").replace(prefix, "").replace(suffix, "");
                Logger.logInfoWithTag(activity.TAG, (new StringBuilder("乐视视频源最终地址")).append(finalUrl).toString());
                JSONArray urlJsonArray = activity.getVideoSourceArray();
                int k = 0;
                // Only the first sourceCount positions are scanned, and all of them that match are
                // overwritten.
                while (k < activity.sourceCount) {
                    Logger.logInfoWithTag(activity.TAG, (new StringBuilder()).append(urlJsonArray.getJSONArray(1).getString(k)).append(",").append(streamName).toString());
                    if (urlJsonArray.getJSONArray(1).getString(k).equals(streamName)) {
                        urlJsonArray.getJSONArray(2).put(k, finalUrl);
                        Logger.logInfoWithTag(activity.TAG, (new StringBuilder("urlJsonArray.getJSONArray(2).getString(j)=")).append(urlJsonArray.getJSONArray(2).getString(k)).append(" urlJsonArray.getJSONArray(2).length=").append(urlJsonArray.getJSONArray(2).length()).toString());
                    }
				    k++;
                }
                Message message = new Message();
                message.what = 2;
                activity.playerHandler.sendMessage(message);
            } else {
                activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
        }
    }
}
