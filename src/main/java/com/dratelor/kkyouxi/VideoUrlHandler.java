/*
 * Extracts a playable video address from a raw text response and writes it into the activity's
 * source table. The body is decoded as UTF-8, cut from the first occurrence of startKey and
 * searched with the regex prefix(.*?)suffix. The match is stripped of backslashes, prefix and
 * suffix, then put into urlTemplate at ${path}. Each entry whose line name equals lineName gets
 * the new URL, after which message 2 goes to the player handler. Every failure path sends
 * MSG_PARSE_ERROR instead.
 */
package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

class VideoUrlHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * Marker whose first occurrence in the response starts the text that is searched for the URL.
	 */
	final String startKey;
	final String prefix;
	final String suffix;
	/**
	 * Final URL pattern whose ${path} placeholder receives the extracted path.
	 */
	final String urlTemplate;
	/**
	 * Compared with the entries of array 1 in the activity's source table to choose which slots of
	 * array 2 to overwrite.
	 */
	final String lineName;
	final VideoPlayerActivity activity;

	VideoUrlHandler(VideoPlayerActivity activity, String startKey, String prefix, String suffix, String urlTemplate, String lineName) {
		this.activity = activity;
		this.startKey = startKey;
		this.prefix = prefix;
		this.suffix = suffix;
		this.urlTemplate = urlTemplate;
		this.lineName = lineName;
	}

	/**
	 * 返回失败
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Logger.logInfoWithTag(activity.TAG, "onFailure+" + error.toString());
		activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
	}

	/**
	 * 返回成功
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String responseText = new String(responseBody, "UTF-8");
			Logger.logInfoWithTag(activity.TAG, "srtTemp2=" + responseText + ",thKey=" + startKey);
			// If startKey is absent, indexOf returns -1 and substring throws, which the final
			// catch turns into MSG_PARSE_ERROR.
			String qqUrl = responseText.substring(responseText.indexOf(startKey), responseText.length());
			Logger.logInfoWithTag(activity.TAG, "qq二次请求返回值：srtTemp2=" + responseText);
			Logger.logInfoWithTag(activity.TAG, "qq二次请求返回值：srtTemp=" + qqUrl);
			// 截取视频路径的正则表达式
			Pattern p = Pattern.compile(prefix + "(.*?)" + suffix);
			Matcher m = p.matcher(qqUrl);
			// Only the first match is used. prefix and suffix are regex text, and the lazy group
			// stops at the first suffix after prefix. If nothing matches, 11 is sent.
			if (m.find()) {
				Logger.logInfoWithTag(activity.TAG, m.group());
				String tempStrVideoPath = m.group();
				Logger.logInfoWithTag(activity.TAG, "tempStrVideoPath：" + tempStrVideoPath);
				// Backslashes go first, then prefix and suffix are removed with literal replace
				// rather than as regex. With prefix "url=" and suffix ";", the match
				// "url=a\/b.mp4;" becomes "url=a/b.mp4;" and then "a/b.mp4".
				String strVideoPath = tempStrVideoPath.replace("\\", "");
				strVideoPath = strVideoPath.replace(prefix, "");
				strVideoPath = strVideoPath.replace(suffix, "");
				// With template "play/${path}" and path "a/b.mp4", url2 is "play/a/b.mp4".
				String url2 = urlTemplate.replace("${path}", strVideoPath);
				Logger.logInfoWithTag(activity.TAG, "url2=：" + urlTemplate);
				Logger.logInfoWithTag(activity.TAG, "qq视频源最终地址：" + url2);
				JSONArray urlJsonArray = activity.getVideoSourceArray();
				// sourceCount bounds the loop. The name is read at index j of array 1, and put(j,
				// url2) replaces the entry at j of array 2, so every matching line gets the same
				// URL.
				for (int j = 0; j < activity.sourceCount; j++) {
					Logger.logInfoWithTag(activity.TAG, (urlJsonArray.getJSONArray(1).getString(j) + "," + lineName));
					if (urlJsonArray.getJSONArray(1).getString(j).equals(lineName)) {
						urlJsonArray.getJSONArray(2).put(j, url2);
						Logger.logInfoWithTag(activity.TAG,
								"urlJsonArray.getJSONArray(2).getString(j)=" + urlJsonArray.getJSONArray(2).getString(j)
										+ " urlJsonArray.getJSONArray(2).length=" + urlJsonArray.getJSONArray(2).length());
					}
				}
				Message msg = new Message();
				// Sent only after the table loop has finished updating every matching entry.
				msg.what = 2;
				activity.playerHandler.sendMessage(msg);
			} else {
				activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
		} catch (Exception e) {
			activity.playerHandler.sendEmptyMessage(VideoPlayerActivity.MSG_PARSE_ERROR);
		}
	}
}
