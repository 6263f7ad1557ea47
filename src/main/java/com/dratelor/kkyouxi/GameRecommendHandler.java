/*
 * Message handler for the game recommendation activity that dispatches on msg.what. Message 130
 * moves the view pager forward one page. Message 150 binds the activity's videos list to the
 * gallery. Message 140 carries an image ad, whose display is reported through AdHelper together
 * with the activity's handler and a message of what 160. Codes 120 and 160 are only logged, and
 * other codes are ignored after the base call.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.dratelor.kkyouxi.utils.AdHelper;
import com.dratelor.kkyouxi.utils.AdPosition;
import com.dratelor.kkyouxi.utils.PlayState;

class GameRecommendHandler extends Handler {
    final GameRecommedActivity activity;

    GameRecommendHandler(GameRecommedActivity father) {
        this.activity = father;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 160:
                Log.e("GameRecommedActivity",
                        "DISPLAY_IMAGE_AD_SUCCESS------------");
                break;
            case 120:
                Log.e("GameRecommedActivity", "GET_CLICK_SUCCESS------");

                break;
            case 130:
                // move the pager on to the next page
                try {
                    int currentItem = activity.viewPager.getCurrentItem();
                    // Any exception from the pager is printed and the message is dropped, so a
                    // failed page change does not stop the handler.
                    activity.viewPager.setCurrentItem(currentItem + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 150:

                // Passes whatever activity.videos holds when the message is handled, not what it
                // held when the message was sent.
                activity.bindVideoGallery(activity.videos);
                break;
            case 140:
                // report that the image ad was shown; 160 is sent back when done
                AdVideoEntity.Ad adImg = (AdVideoEntity.Ad) msg.obj;
                Message msgEndRec = new Message();
                // Case 160 above only logs, so this message adds no further work in this handler.
                msgEndRec.what = 160;
                Log.i("mm", "发送展示数据，展示的广告是：" + adImg.name + ",ad_id = "
                        + adImg.ad_id + ",bid_price = " + adImg.bid_price
                        + ",payment_type = " + adImg.payment_type
                        + ",isExhibition:" + adImg.isExhibition + ",pv_id = "
                        + activity.gameData.data.pv_id);
                // The report uses PlayState.end and the pv_id from activity.gameData, so
                // gameData.data must already be loaded when a 140 message is handled.
                AdHelper.displayGameAd(adImg.ad_id, AdPosition.AD_POS_GAME_IMAGE,
                        adImg.bid_price, adImg.payment_type,
                        activity.gameData.data.pv_id, adImg.ref, PlayState.end,
                        activity.videoUid, activity.handler, msgEndRec);
                break;

        }
    }
}
