/*
 * Completes a share to a WeChat chat once the share-page request returns and the superclass leaves
 * mShoulContinue set. It records an analytics event, then builds link parameters with share type
 * 4, the video title, the page URL on the app host and the large cover image. It sends them
 * through ShareSDK's Wechat platform if a usable client exists, or otherwise shows an install
 * toast.
 */
package com.dratelor.kkyouxi.share.impl;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.entity.VideoUrlEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WeChatShareCallback extends ApiResponseHandler {
    final ShareActionImpl shareAction;
    final Context context;
    final VideoUrlEntity entity;

    WeChatShareCallback(ShareActionImpl shareAction, String urlGeturl, RequestParams params, Context context, VideoUrlEntity entity) {
        super(urlGeturl, params);
        this.shareAction = shareAction;
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jobj) {
        super.onSuccess(statusCode, headers, jobj);
        if (this.mShoulContinue) {
            // The event is logged before the try, so it is recorded even if sharePageURL is
            // missing from the reply.
            TCAgent.onEvent(context, "Share", "WeChat");// 分享统计
            try {
                String shareUrlPart = jobj.getString("sharePageURL");
                // The parameter object comes from the Moments class, although the platform chosen
                // below is Wechat.
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                sp.setShareType(4);
                sp.setTitle(entity.getVideo().getVideoTitle());
                String shareUrl = "http://app.example" + shareUrlPart;
                sp.setUrl(shareUrl);
                String bokeUid = String.valueOf(entity.video.bokeUid);
                String videoUid = String.valueOf(entity.video.videoUid);
                String iconurl = AppConfig.buildIconUrlWithSuffix(entity.video.bokeCreateTime,
                        bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_BIG, videoUid);
                System.out.println("分享的图片url为：" + iconurl);
                sp.setImageUrl(iconurl);
                Platform weixin = ShareSDK
                        .getPlatform(Wechat.NAME);
                weixin.setPlatformActionListener(new ShareActionImpl.EmptyShareListener());
                if (weixin.isClientValid()) {
                    weixin.share(sp);
                } else {
                    Toast.makeText(KuaiKanApplication.getInstance(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This sits outside the try, so the superclass processes the response a second time
            // whether or not the share was attempted.
            super.onSuccess(statusCode, headers, jobj);

        }

    }
}
