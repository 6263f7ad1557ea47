/*
 * Finishes a WeChat Moments share once the share-page request returns. After the superclass has
 * processed the reply and left mShoulContinue set, it reads the page path, records an analytics
 * event, and hands ShareSDK's WechatMoments platform a titled link with the video's large cover
 * image. ShareActionImpl.shareToMoments creates it with the entity and context the reply needs.
 * Platform results go to a listener that ignores them, so the only visible feedback is the
 * missing-client toast.
 */
package com.dratelor.kkyouxi.share.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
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

class MomentsShareCallback extends ApiResponseHandler {
    final ShareActionImpl shareAction;
    final Context context;
    final VideoUrlEntity entity;

    MomentsShareCallback(ShareActionImpl shareAction, String urlGeturl, RequestParams params, Context context, VideoUrlEntity entity) {
        super(urlGeturl, params);
        this.shareAction = shareAction;
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jobj) {
        super.onSuccess(statusCode, headers, jobj);
        // mShoulContinue is inherited and read only after super.onSuccess has run on this
        // response; when it is false, nothing is shared.
        if (this.mShoulContinue) {
            Log.i("mm", "获取分享地址返回数据 = " + jobj.toString());
            String sharePageUrl;
            try {
                // getString throws JSONException when sharePageURL is absent, which skips both the
                // analytics event and the share; the error is only printed.
                sharePageUrl = jobj.getString("sharePageURL");
                TCAgent.onEvent(context, "Share","FriendCircle");// 分享统计
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                sp.setShareType(4);
                sp.setTitle(entity.getVideo().getVideoTitle());
                String shareUrl = "http://app.example" + sharePageUrl;
                sp.setUrl(shareUrl);
                String bokeUid = String.valueOf(entity.video.bokeUid);
                String videoUid = String.valueOf(entity.video.videoUid);
                String iconurl = AppConfig.buildIconUrlWithSuffix(entity.video.bokeCreateTime,
                        bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_BIG, videoUid);
                Log.i("mm", "分享的图片url为：" + iconurl);
                sp.setImageUrl(iconurl);
                Platform weixin = ShareSDK
                        .getPlatform(WechatMoments.NAME);
                weixin.setPlatformActionListener(new ShareActionImpl.EmptyShareListener());
                if (weixin.isClientValid()) {
                    weixin.share(sp);
                } else {
                    Toast.makeText(KuaiKanApplication.getInstance(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                // This call is inside the try, so the superclass gets its second pass over the
                // response only when the page URL was read.
                super.onSuccess(statusCode, headers, jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
