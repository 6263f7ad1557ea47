/*
 * Declares one share operation per social platform, each taking the video entity to share and an
 * Android context and returning no result.
 */
package com.dratelor.kkyouxi.share;

import android.content.Context;

import com.dratelor.kkyouxi.entity.VideoUrlEntity;

public interface ShareAction {
	
	public void shareToWeibo(VideoUrlEntity entity, Context context);
	public void shareToMoments(VideoUrlEntity entity, Context context);
	public void shareToWeChat(VideoUrlEntity entity, Context context);
	public void shareToQq(VideoUrlEntity entity, Context context);
	public void shareToQzone(VideoUrlEntity entity, Context context);


}
