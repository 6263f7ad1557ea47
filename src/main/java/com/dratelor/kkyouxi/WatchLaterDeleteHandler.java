/*
 * Finishes a delete of the selected watch-later entries, and the loading view is hidden on every
 * outcome. When the base ApiResponseHandler accepts the response, the blog id list is reloaded and
 * each entry of selectedList is removed from videoList. The selection is then cleared, the list
 * refreshed and edit mode ended, and a success dialog is closed one second later through message
 * 101. The three failure overloads cover JSON object, string and JSON array error bodies, and each
 * hides the loading view and shows a retry toast.
 */
package com.dratelor.kkyouxi;

import android.util.Log;
import android.widget.Toast;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.BokeIdListLoader;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class WatchLaterDeleteHandler extends ApiResponseHandler {
	final WatchLaterColloctionActivicy activity;
	
	WatchLaterDeleteHandler(WatchLaterColloctionActivicy activity, String tag, com.loopj.android.http.RequestParams params) {
		super(tag, params);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// This runs before the mShoulContinue check, so the loading view closes even when the base
		// handler rejects the response.
		activity.getLoadingView().dismiss();
		if (mShoulContinue) {
			BokeIdListLoader.loadBokeIdList();
			for (int j = 0; j < activity.selectedList.size(); j++) {
				// 更新列表
				activity.videoList.remove(activity.selectedList.get(j));
				Log.e("WatchLaterColActivicy", "arrayList 删除:" + activity.selectedList.size() + "index:"
						+ activity.selectedList.get(j) + ",size:" + activity.videoList.size());
			}
			// Cleared only after every removal, since the loop above reads from it.
			activity.selectedList.clear();
			Log.e("WatchLaterColActivicy", "deleteData,删除成功" + "videoList.size:" + activity.videoList.size()
					+ ",arrayList size:" + activity.selectedList.size() + response);
			activity.adapter.notifyDataSetChanged();
			activity.restoreTitleBar();
			// editMode is reset after the title bar is restored, which ends the selection state
			// before the success dialog appears.
			activity.editMode = false;
			activity.deleteSuccessDialog.show();
			// Message 101 asks the activity's handler to close the dialog after 1000 ms, and
			// WatchLaterHandler handles 101 that way.
			activity.handler.sendEmptyMessageDelayed(101, 1000);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		Log.e("WatchLaterColActivicy", "deleteData,删除失败2:" + errorResponse);
		Toast.makeText(activity, "操作失败,请重试", Toast.LENGTH_SHORT).show();
		activity.getLoadingView().dismiss();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		super.onFailure(statusCode, headers, errorResponse, e);
		Log.e("WatchLaterColActivicy", "deleteData,删除失败3:" + errorResponse);
		Toast.makeText(activity, "操作失败,请重试", Toast.LENGTH_SHORT).show();
		activity.getLoadingView().dismiss();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		Log.e("WatchLaterColActivicy", "deleteData,删除失败4:" + errorResponse);
		activity.getLoadingView().dismiss();
		Toast.makeText(activity, "操作失败,请重试", Toast.LENGTH_SHORT).show();
	}
}
