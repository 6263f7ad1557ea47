/*
 * Handles the reply to an unfollow request from BlogActivicy, following the same path as the
 * follow handler. On a confirmed result the right text shows the not-followed label and the blog
 * id list is reloaded, with no notice dialog. A needLogin failure opens the login screen.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.BlogEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.BokeIdListLoader;

import org.apache.http.Header;
import org.json.JSONObject;

class UnfollowResponseHandler extends ApiResponseHandler
{
	final BlogActivicy activity;
	
	UnfollowResponseHandler(BlogActivicy activity, String name,
			com.loopj.android.http.RequestParams mHttpClient)
	{
		super(name, mHttpClient);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject object)
	{
		super.onSuccess(statusCode, headers, object);
		if (mShoulContinue)
		{
			Log.e("BlogActivicy","cancelFollowed,请求成功:" + object);
			BlogEntity entity = BlogEntity.constructFromJson(object.toString());
			if (entity.opState)
			{
				activity.setRightText("未关注", 0);
				// 重新加载博客id列表
				BokeIdListLoader.loadBokeIdList();
			} else {
				// Any failure reason other than needLogin leaves the label unchanged and gives no
				// feedback.
				if (entity.fail != null && entity.fail.equals("needLogin"))
				{
					AppUtils.startActivity(activity, LoginRegisterActivity.class);
				}
			}
		}
		// The loading view is closed last, after the result is applied. This runs whether or not
		// mShoulContinue is set.
		activity.loadingView.dismiss();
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
