/*
 * Completes a Qzone share after the share-page request succeeds and the superclass leaves
 * mShoulContinue set. It records an analytics event, then builds Qzone parameters from the video
 * title, a title link on the app host, the summary text and the large cover image. It shares
 * through ShareSDK only if the platform reports a usable client. The structure matches the QQ
 * callback; only the platform class and the event label differ.
 */
package com.dratelor.kkyouxi.share.impl;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.entity.VideoUrlEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class QzoneShareCallback extends ApiResponseHandler {
    final ShareActionImpl shareAction;
    final Context context;
    final VideoUrlEntity entity;

    QzoneShareCallback(ShareActionImpl shareAction, String urlGeturl, RequestParams params, Context context, VideoUrlEntity entity) {
        super(urlGeturl, params);
        this.shareAction = shareAction;
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jobj) {
        super.onSuccess(statusCode, headers, jobj);
        if (this.mShoulContinue) {
            // The event is recorded outside the try block, so a reply without sharePageURL still
            // counts as a share event.
            TCAgent.onEvent(context, "Share", "QQZone");// 分享统计
            try {
                String shareUrl = jobj.getString("sharePageURL");
                QZone.ShareParams sp = new QZone.ShareParams();
                sp.setTitle(entity.getVideo().getVideoTitle());
                String sharedUrl = "http://app.example" + shareUrl;
                sp.setTitleUrl(sharedUrl);
                sp.setText(entity.video.videoSumary);// 内容

                String bokeUid = String.valueOf(entity.video.bokeUid);
                String videoUid = String.valueOf(entity.video.videoUid);
                String iconurl = AppConfig.buildIconUrlWithSuffix(entity.video.bokeCreateTime,
                        bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_BIG, videoUid);
                System.out.println("分享的图片url为：" + iconurl);
                sp.setImageUrl(iconurl);

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new ShareActionImpl.EmptyShareListener());
                // When qzone.isClientValid() is false, the toast asks for the mobile QQ client
                // rather than a separate app.
                if (qzone.isClientValid()) {
                    qzone.share(sp);
                } else {
                    Toast.makeText(KuaiKanApplication.getInstance(), "请安装手机qq客户端",Toast.LENGTH_SHORT)
                            .show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This is called after the try, so it runs even if the page URL could not be read.
            super.onSuccess(statusCode, headers, jobj);
        }

    }
}
