/*
 * Completes a Sina Weibo share once the share-page request returns and the superclass leaves
 * mShoulContinue set. It logs the raw JSON and records an analytics event. It then sends a text
 * post, made of the video title followed by the page link, with the large cover image attached,
 * through ShareSDK when the Weibo client is usable. Unlike the other callbacks it makes no second
 * super.onSuccess call, and it logs failures of the share-page request.
 */
package com.dratelor.kkyouxi.share.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.entity.VideoUrlEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WeiboShareCallback extends ApiResponseHandler{
    final ShareActionImpl shareAction;
    final Context context;
    final VideoUrlEntity entity;

    WeiboShareCallback(ShareActionImpl shareAction, String urlGeturl, RequestParams params, Context context, VideoUrlEntity entity) {
        super(urlGeturl, params);
        this.shareAction = shareAction;
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jobj) {
        super.onSuccess(statusCode, headers, jobj);
        if (this.mShoulContinue) {
            Log.i("mm", "获取分享地址返回数据 = " + jobj.toString());
            TCAgent.onEvent(context, "Share","Weibo");// 分享统计
            // Weibo receives a single text field instead of separate title and link fields.
            final SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
            try {
                String shareUrl = "http://app.example" + jobj.getString("sharePageURL").toString();
                sp.setText(entity.getVideo().getVideoTitle() + shareUrl);
                Log.i("mm", "分享的网页地址为：" + shareUrl);
                String bokeUid = String.valueOf(entity.video.bokeUid);
                String videoUid = String.valueOf(entity.video.videoUid);
                String iconurl = AppConfig.buildIconUrlWithSuffix(entity.video.bokeCreateTime,
                        bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_BIG, videoUid);
                Log.i("mm", "分享的图片url为：" + iconurl);
                sp.setImageUrl(iconurl);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new ShareActionImpl.EmptyShareListener());
                if (weibo.isClientValid()) {
                    weibo.share(sp);
                } else {
                    Toast.makeText(KuaiKanApplication.getInstance(), "请安装微博客户端", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The failure is logged first and then passed to the superclass, which still handles it.
        Log.i("mm", "获取分享地址失败");
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
