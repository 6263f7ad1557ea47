/*
 * Resolves a new host from a second response and writes the rewritten stream URL into the
 * activity's source table. The UTF-8 body is searched for the first text between prefix and
 * suffix, and that text replaces the host of url. Each of the first sourceCount positions whose
 * array 1 entry equals streamName receives the new URL in array 2. Success posts code 2 so the
 * player handler can count resolved sources; no match, a failed request, a malformed url or a bad
 * encoding posts MSG_PARSE_ERROR.
 */
package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

class PptvUrlHandler extends AsyncHttpResponseHandler {
    final VideoPlayerActivity activity;
    final String prefix;
    final String suffix;
    final String url;
    final String streamName;

    PptvUrlHandler(VideoPlayerActivity playerActivity, String s, String s1, String s2, String s3) {
        activity = playerActivity;
        prefix = s;
        suffix = s1;
        url = s2;
        streamName = s3;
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
            Logger.logInfoWithTag(activity.TAG, (new StringBuilder("pptv二次请求返回值：")).append(response).toString());
            // prefix and suffix are inserted unquoted, so regex metacharacters in them act as
            // pattern syntax.
            Matcher matcher = Pattern.compile((new StringBuilder(String.valueOf(prefix))).append("(.*?)").append(suffix).toString()).matcher(response);
            // When nothing matches, 11 is posted.
            if (matcher.find()) {
                Logger.logInfoWithTag(activity.TAG, matcher.group());
                // Backslashes are stripped before prefix and suffix are removed, so escaped
                // slashes in the match become plain ones.
                String newHost = matcher.group().replace("\\", "").replace(prefix, "").replace(suffix, "");
                String oldHost = (new URL(url)).getHost();
                String finalUrl = url.replace(oldHost, newHost);
                Logger.logInfoWithTag(activity.TAG, (new StringBuilder("PPTV视频源最终地址：")).append(finalUrl).toString());
                JSONArray urlJsonArray = activity.getVideoSourceArray();
                int k = 0;
                while (k<activity.sourceCount) {
                	// JSON errors are caught per index. Each one posts MSG_PARSE_ERROR, the loop
                	// goes on to the next position, and code 2 is still posted after the loop.
                	try {
                        Logger.logInfoWithTag(activity.TAG, (new StringBuilder()).append(urlJsonArray.getJSONArray(1).getString(k)).append(",").append(streamName).toString());
                        if (urlJsonArray.getJSONArray(1).getString(k).equals(streamName)) {
                            urlJsonArray.getJSONArray(2).put(k, finalUrl);
                            Logger.logInfoWithTag(activity.TAG, (new StringBuilder("urlJsonArray.getJSONArray(2).getString(j)=")).append(urlJsonArray.getJSONArray(2).getString(k)).append(" urlJsonArray.getJSONArray(2).length=").append(urlJsonArray.getJSONArray(2).length()).toString());
                        }
                	} catch (JSONException e) {
						e.printStackTrace();
                        activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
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
        } catch (MalformedURLException e) {
            e.printStackTrace();
            activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
        }
    }
}
