/*
 * Handles the response to the public dialog request. Once the base ApiResponseHandler accepts the
 * response, it notifies the activity's callback, hides the loading view and parses a DialogEntity.
 * It then stores the ad-close flag globally and may show a public notice. The notice appears only
 * when its version differs from the one stored in preferences under publicVersion and also
 * compares greater. A failure only hides the loading view and logs.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.DialogEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class BasePublicDialogHandler extends ApiResponseHandler {
	final BaseActivity activity;
	
	BasePublicDialogHandler(BaseActivity activity, String tag, com.loopj.android.http.RequestParams params) {
		super(tag, params);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The base onSuccess runs first, and the base-class field mShoulContinue then gates all
		// handling below.
		if (mShoulContinue) {
			try {
				Log.e(BaseActivity.TAG, "getPublicDialogInfo,请求成功:" + response);
				if (null != activity.callback) {
					activity.callback.onDialogLoaded();
				}
				// The loading view is dismissed before parsing, so it closes even if parsing below
				// throws.
				activity.getLoadingView().dismiss();
				// 解析json之后，更新UI
				DialogEntity entity = DialogEntity.constructFromJson(response.toString());
				if (entity.opState) {
					if (entity.clientCfg != null) {
						// adClose is copied into the application-wide static before the notice
						// check, so it is updated even when no notice is shown.
						KuaiKanApplication.adClose = entity.clientCfg.adClose;
						// 公告弹出
						if (null != entity.clientCfg.publicNotice) {
							// A missing preference yields "0.0.0", so a server version such as
							// "1.2.0" differs from it, compares greater and shows the notice.
							String version = activity.prefs.getString("publicVersion", "0.0.0");
							// 版本号不同且服务器版本更高时显示新公告
							Log.e(BaseActivity.TAG, "getPublicDialogInfo ,entity.clientCfg.mAdClose:" + entity.clientCfg.adClose + ",:"
									+ AppConfig.appVersionName + ",publicVersion:" + version);
							// Equal strings skip the comparison. Stored "1.2.0" against server
							// "1.2.0" shows nothing, while server "1.3.0" differs, compares
							// greater and shows the notice.
							if (!version.equals(entity.clientCfg.publicNotice.version)) {
								Log.e(BaseActivity.TAG, "服务器版本更高，显示普通公告");
								Log.i(BaseActivity.TAG, "服务器返回的版本号为：" + entity.clientCfg.publicNotice.version);
								Log.i(BaseActivity.TAG, "本地的版本号为:" + version);
								// Versions are compared part by part, numerically where both parts are numbers,
								// so the notice shows only when the server version is greater.
								if (AppUtils.compareVersions(entity.clientCfg.publicNotice.version, version) > 0) {
									activity.showPublicNotice(entity);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception from parsing or the UI calls is caught and logged, so a malformed
				// response shows no notice and goes no further.
				e.printStackTrace();
				Log.e(BaseActivity.TAG, "getPublicDialogInfo publicVersion:" + e);
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		// The loading view is hidden on this failure path too, so it does not stay up after a
		// failed request.
		activity.getLoadingView().dismiss();
		Log.e(BaseActivity.TAG, "getPublicDialogInfo,请求onFailure:" + errorResponse);
	}
}
