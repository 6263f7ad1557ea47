/*
 * Handles the update-check response directly on JsonHttpResponseHandler, with no
 * ApiResponseHandler gate. It notifies the activity's callback and parses the JSON into a
 * DialogEntity. When opState holds and updateCfg is present, forceUpdate picks the forced or the
 * optional dialog. A dialog appears only when the server version string differs from
 * AppConfig.appVersionName and also compares greater. The three failure overloads cover JSON
 * object, plain string and JSON array error bodies, and each only logs after the base call.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.DialogEntity;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Compares the server's update version with AppConfig.appVersionName and shows a forced or optional
 * update dialog.
 */
class BaseUpdateDialogHandler extends JsonHttpResponseHandler {
	final BaseActivity activity;
	
	BaseUpdateDialogHandler(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			Log.e(BaseActivity.TAG, "getUpdateDialog,请求成功1:" + response.toString());
			// The callback is told the check finished before parsing, so it fires even when the
			// response yields no dialog or parsing fails.
			if (null != activity.callback) {
				activity.callback.onUpdateChecked();
			}

			// 解析json之后，更新UI
			DialogEntity entity = DialogEntity.constructFromJson(response.toString());
			if (entity.opState) {
				if (entity.updateCfg != null) {
					// An exact string match skips both dialogs with no numeric comparison. For
					// example, server "2.1" against a local "2.1" logs and stops.
					if (AppConfig.appVersionName.equals(entity.updateCfg.version)) {
						Log.i(BaseActivity.TAG, "getUpdateDialog,版本号相同:");
					} else {
						// 欲弹出的提示框
						if (entity.updateCfg.forceUpdate) {
							// 必须更新

							Logger.logInfoWithTag(BaseActivity.TAG, "entity.updateCfg.version=" + entity.updateCfg.version + ",Global.VersionInfo"
									+ AppConfig.appVersionName);
							// Versions are compared segment by segment as numbers, so "10.0" counts
							// as greater than "2.0". A server version that sorts lower shows nothing.
							if (AppUtils.compareVersions(entity.updateCfg.version, AppConfig.appVersionName) > 0) {
								// Server "2.10" against a local "2.9" compares 2 with 2, then 10
								// with 9, so it counts as greater and the forced dialog is shown.
								activity.showForceUpdateDialog(entity);
							}

						} else {
							// 选择性更新
							if (AppUtils.compareVersions(entity.updateCfg.version, AppConfig.appVersionName) > 0) {
								// The optional dialog uses the same comparison. Server "1.9"
								// against a local "2.0" differs but compares lower, so nothing is
								// shown.
								activity.showUpdateDialog(entity);
							}

						}
					}

				}
			}
		} catch (Exception e) {
			// Exceptions from parsing or from showing a dialog are caught here, so a malformed
			// body shows no dialog and only logs.
			e.printStackTrace();
			Log.e(BaseActivity.TAG, "getUpdateDialog--updateArr:" + e);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		// Each failure overload calls the base first and only logs, so onUpdateChecked is reached
		// only on success.
		super.onFailure(statusCode, headers, e, errorResponse);
		Log.e(BaseActivity.TAG, "getUpdateDialog,请求失败2:" + errorResponse);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		super.onFailure(statusCode, headers, errorResponse, e);
		Log.e(BaseActivity.TAG, "getUpdateDialog,请求失败3:" + errorResponse);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		Log.e(BaseActivity.TAG, "getUpdateDialog,请求失败4:" + errorResponse);
	}
}
