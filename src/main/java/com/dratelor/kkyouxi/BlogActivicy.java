/*
 * Shows one blog, given by the "blogUid" extra, inside a BlogWidget and lets the user follow or
 * unfollow it from the right title text. onCreate picks the follow label from UserInfo.bokeIdList.
 * It takes the title from "bokeName", or from a widget listener when that extra is absent. onClick
 * handles the back button and the follow toggle, which checks login and then calls followBlog or
 * unfollowBlog.
 */
package com.dratelor.kkyouxi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.widget.BlogWidget;
import com.dratelor.kkyouxi.widget.LoadingView;
import com.dratelor.kkyouxi.widget.NoticeInfoDialog;
import com.loopj.android.http.RequestParams;

/*博客页面*/
public class BlogActivicy extends BaseActivity {

	private BlogWidget blogWidget;
	private String blogUid; //博客ID
	private  String bokeName;
	Handler handler = new DismissProgressHandler(this);
	private static final String TAG="BlogActivicy";
	private static final int HANDLER_MESSAGE = 103;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_blog);

		setLeftSecondIcon(R.mipmap.icon_back);

		bokeName = getIntent().getStringExtra("bokeName");
		RelativeLayout root = (RelativeLayout) findViewById(R.id.boke_activity_llt);

		blogUid = getIntent().getStringExtra("blogUid");
		Logger.logInfoWithTag(TAG, "blogUid--===" + blogUid+",titleName:"+bokeName);

		// With a null or empty id, none of the widget, the labels or loadingView are set up.
		if(blogUid != null && !blogUid.equals(""))
		{
			// Follow state comes only from the locally held id list, and a null list counts as not
			// followed.
			if (UserInfo.bokeIdList != null && UserInfo.bokeIdList.contains(blogUid)) {
				setRightText("已关注", 0);
			}
			else {
				setRightText("未关注", 0);
			}
			blogWidget = new BlogWidget(root, this, blogUid, false);
			blogWidget.blogTitleLlt.setVisibility(View.GONE);
			if ((bokeName)!=null) {
				setMiddleTitle(bokeName, 0);
			} else {
				setMiddleTitle("", 0);
				// Without a name, the title starts empty and the widget's listener fills it in
				// later.
				blogWidget.setBlogActivityTitle(new BlogTitleListener(this));
			}
			 loadingView = new LoadingView(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Base handling runs first, but it only reacts to the first left button, while this screen
		// uses the second.
		super.onClick(v);
		if (v.getId() == R.id.left_second_btn) {// back
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);

		}
		else if (v.getId() == R.id.title_right_tv) {
			Log.e(TAG, "请求===：");
			if (UserInfo.isLogin) {
				loadingView.show();

				// The same membership test as in onCreate decides which request is sent.
				if (UserInfo.bokeIdList != null && UserInfo.bokeIdList.contains(blogUid)) {

					unfollowBlog(blogUid);
				}
				else {

					followBlog(blogUid);
				}
			}
			else {
				// When the user is not logged in, this opens the login screen with type "LOGIN"
				// and sends nothing.
				AppUtils.startActivityWithExtra(this, LoginRegisterActivity.class,"type","LOGIN");
			}
		}
	}

	public void followBlog(String blogUid) {
		String url = "http://api.gamevideo.example/user/followedBoke";
		RequestParams params = new RequestParams();
		// The id is sent as a long, so a non-numeric id makes Long.parseLong throw
		// NumberFormatException before any request.
		long longBlogUid = Long.parseLong(blogUid);
		params.put("bokeUid", longBlogUid);
		ApiClient.getAsync(url, params, new FollowResponseHandler(this, url, params));

	}

	public void unfollowBlog(String blogUid) {
		String url = "http://api.gamevideo.example/user/removeFollowed";
		RequestParams params = new RequestParams();
		long longBlogUid = Long.parseLong(blogUid);
		// The unfollow request names its parameter "bokeUids", while the follow request uses
		// "bokeUid".
		params.put("bokeUids", longBlogUid);
		ApiClient.getAsync(url, params, new UnfollowResponseHandler(this, url, params));
	}
	NoticeInfoDialog noticeInfoDialog;

}
