/*
 * Turns the server's share-page reply into a QQ share. Once the superclass has handled the
 * response and mShoulContinue is set, it records an analytics event and builds QQ parameters: the
 * video title, a title link on the app host, the video summary as text and the large cover image.
 * It sends them through ShareSDK when the QQ client is usable. shareToQq in ShareActionImpl
 * creates one instance per request.
 */
package com.dratelor.kkyouxi.share.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.entity.VideoUrlEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class QqShareCallback extends ApiResponseHandler{
    final ShareActionImpl shareAction;
    final Context context;
    final VideoUrlEntity entity;

    QqShareCallback(ShareActionImpl shareAction, String urlGeturl, RequestParams params, Context context, VideoUrlEntity entity) {
        super(urlGeturl, params);
        this.shareAction = shareAction;
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jobj) {
        super.onSuccess(statusCode, headers, jobj);
        if (this.mShoulContinue) {
            try {
                // The event is sent before the page URL is parsed, so it is recorded even when the
                // reply lacks sharePageURL.
                TCAgent.onEvent(context, "Share", "QQ");// 分享统计
                String shareUrl = jobj.getString("sharePageURL");
                QQ.ShareParams sp = new QQ.ShareParams();
                sp.setTitle(entity.getVideo().getVideoTitle());
                String sharedUrl = "http://app.example" + shareUrl;
                // For QQ the page link goes in the title URL; no other URL field is set.
                sp.setTitleUrl(sharedUrl);
                sp.setText(entity.video.videoSumary);// 内容
                String bokeUid = String.valueOf(entity.video.bokeUid);
                String videoUid = String.valueOf(entity.video.videoUid);
                String iconurl = AppConfig.buildIconUrlWithSuffix(entity.video.bokeCreateTime,
                        bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_BIG, videoUid);
                Log.i("mm", "分享的图片url为：" + iconurl);
                sp.setImageUrl(iconurl);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new ShareActionImpl.EmptyShareListener());
                // Without a usable QQ client, the user only sees a toast asking to install it, and
                // the built parameters are dropped.
                if (qq.isClientValid()) {
                    qq.share(sp);
                } else {
                    Toast.makeText(KuaiKanApplication.getInstance(), "请安装手机qq客户端", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs whether or not parsing succeeded, so the superclass gets a second pass
            // over the same response.
            super.onSuccess(statusCode, headers, jobj);
        }
    }
}
