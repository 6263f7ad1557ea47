/*
 * Handles the registration reply. opState true calls activity.onRegisterSuccess. Otherwise the
 * loading view is dismissed, and one NoticeDialog is shown for each key of fieldErrors, with that
 * key's first message and a confirm button wired to DialogDismissListener. The two failure
 * overloads log the response and dismiss the loading view.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.widget.NoticeDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler extends JsonHttpResponseHandler {
	final LoginRegisterActivity activity;
	RegisterResponseHandler(LoginRegisterActivity father) {
		this.activity = father;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		Log.i("mm", "注册返回数据:" + response);
		try {
			boolean opState = response.getBoolean("opState");

			if (opState) {// 请求成功
				activity.onRegisterSuccess();

			} else {// 请求失败
				activity.getLoadingView().dismiss();

				System.out.println("注册失败");

				// getJSONObject throws when fieldErrors is absent, so such a reply shows no
				// dialog; the loading view has already been dismissed.
				JSONObject jsonObject = response.getJSONObject("fieldErrors");
				// 获取错误的key
				Iterator<String> iterator = jsonObject.keys();
				// json中错误的个数
				int length = jsonObject.length();
				// The loop count comes from length() and the keys from the iterator, which yield
				// the same number of entries; with 3 failing fields, 3 dialogs are shown one after
				// another.
				for (int i = 0; i < length; i++) {
					String key = iterator.next();
					JSONArray array = jsonObject.getJSONArray(key);
					// Only the first message of each field is shown; an empty array throws here,
					// which ends the loop and skips the remaining fields.
					String opMessage = array.getString(0);
					Log.i("mm", "错误信息：" + opMessage);
					NoticeDialog noticeDialog = new NoticeDialog(
							activity);
					noticeDialog.setTitle("注册失败");
					noticeDialog.setContent(opMessage);
					noticeDialog.setBtn("确定", new DialogDismissListener(this, noticeDialog));
					noticeDialog.show();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Log.i("mm", "注册失败：" + responseString);
		activity.getLoadingView().dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Log.i("mm", "注册失败：" + errorResponse);
		activity.getLoadingView().dismiss();
	}

}
