/*
 * Click listener for the banner at a fixed position in bannerVideos, which opens that banner by
 * type. Type 2 is a link, type 1 plays a video in VideoPlayerActivity using uid and videoUid, and
 * type 3 opens BlogActivicy using videoUid. Other types do nothing.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppConfig;

class GameKindsItemClickListener implements View.OnClickListener {

	final GameKindsActivicy activity;
	final int position;

	GameKindsItemClickListener(GameKindsActivicy activity, int position) {
		this.position = position;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// position indexes bannerVideos directly, so it must still be a valid index after any
		// filtering; otherwise get throws IndexOutOfBoundsException.
		if (activity.bannerVideos != null) {
			if (activity.bannerVideos.get(position).type == 2) {
				if (true == activity.bannerVideos.get(position).innerOpen)// innerOpen为true则在内部抽屉展开链接网页，为false则进行跳转到浏览器。
				{
					Intent intent = new Intent();
					intent.putExtra("RYPE", "recommend");
					intent.putExtra("URL",
							activity.bannerVideos.get(position).actionUrl);
					intent.setClass(activity,
							SlidingMenuBoKePlanActivicy.class);
					activity.startActivity(intent);

					/** 实现activity跳转动画效果 */
					activity.overridePendingTransition(R.anim.right_in,
							R.anim.left_out);

				} else // 跳转到浏览器
				{
					// The external path sets AppConfig.callSystemProgram before startActivity; a
					// failure, such as no app for the URL, is only printed.
					try {
						AppConfig.callSystemProgram = true;
						Uri uri = Uri
								.parse(activity.bannerVideos.get(position).actionUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (activity.bannerVideos.get(position).type == 1) {
				// 博客视频
				Intent intent = new Intent();
				intent.putExtra("bokeUid",
						activity.bannerVideos.get(position).uid);
				intent.putExtra("videoUid",
						activity.bannerVideos.get(position).videoUid);
				intent.setClass(activity, VideoPlayerActivity.class);
				activity.startActivity(intent);

				/** 实现activity跳转动画效果 */
				activity.overridePendingTransition(R.anim.right_in,
						R.anim.left_out);

			} else if (activity.bannerVideos.get(position).type == 3) {
				// 博文
				Intent intent = new Intent();
				intent.putExtra("blogUid",
						activity.bannerVideos.get(position).videoUid);
				// Unlike the other two paths, the blog path sets no transition animation.
				intent.setClass(activity, BlogActivicy.class);
				activity.startActivity(intent);
			}
		}
	}

}
