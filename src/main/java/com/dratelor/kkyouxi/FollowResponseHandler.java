/*
 * Handles the reply to a follow request from BlogActivicy. After the base success handling, and
 * only while mShoulContinue holds, the JSON is parsed into a BlogEntity. On a confirmed result the
 * right text shows the followed label, the blog id list is reloaded, and a notice dialog appears
 * that the activity's handler closes after one second. A needLogin failure opens the login screen
 * instead.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.BlogEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.BokeIdListLoader;
import com.dratelor.kkyouxi.widget.NoticeInfoDialog;

import org.apache.http.Header;
import org.json.JSONObject;

class FollowResponseHandler extends ApiResponseHandler
{
	final BlogActivicy activity;
	
	FollowResponseHandler(BlogActivicy activity, String name,
			com.loopj.android.http.RequestParams mHttpClient)
	{
		super(name, mHttpClient);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject object)
	{
		super.onSuccess(statusCode, headers, object);
		// The loading view is closed before the flag check, so it is dismissed even when
		// mShoulContinue is false.
		activity.loadingView.dismiss();
		if (mShoulContinue)
		{
			Log.e("BlogActivicy","setFollowed,请求成功:" + object);
			BlogEntity entity = BlogEntity.constructFromJson(object.toString());
			if (entity.opState)
			{
				activity.setRightText("已关注", 0);
				// 重新加载博客id列表
				BokeIdListLoader.loadBokeIdList();
				// 展示关注成功提示框
				activity.noticeInfoDialog =  new NoticeInfoDialog(activity, "关注成功");
				activity.noticeInfoDialog.show();
				// 103 is the code DismissProgressHandler reacts to by closing this dialog, posted
				// after a 1000 ms delay.
				activity.handler.sendEmptyMessageDelayed(103, 1000);
			} else {
				// Checking for null first avoids an exception when no failure reason is given. Any
				// reason other than needLogin leaves the screen as it is.
				if (entity.fail != null && entity.fail.equals("needLogin"))
				{
					AppUtils.startActivity(activity, LoginRegisterActivity.class);
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject object)
	{
		Log.e("BlogActivicy","请求失败:");
		super.onFailure(statusCode, headers, throwable, object);
		activity.loadingView.dismiss();
	}
}
