/*
 * Handles AdAdapter's exposure messages one by one on the handler's looper. A message with what
 * 100 carries an ad, which is logged and passed to AdHelper.displayGameAd together with the
 * adapter's pvId, adPosition and handler and a new message with what 110. A message with what 110
 * is only logged.
 */
package com.dratelor.kkyouxi.adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.dratelor.kkyouxi.utils.AdHelper;
import com.dratelor.kkyouxi.utils.AdPosition;
import com.dratelor.kkyouxi.utils.PlayState;

class AdExposureHandler extends Handler {
    final AdAdapter adapter;

    AdExposureHandler(AdAdapter adAdapter) {
        adapter = adAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            // 广告展示上报
            case 100:
                AdVideoEntity.Ad ad = (AdVideoEntity.Ad) msg.obj;
                Message displayMsg = new Message();
                displayMsg.what = 110;
                Log.i("mm", "发送展示数据，展示的广告是："+ad.name + "ad_id = "+ ad.ad_id + ",bid_price = " + ad.bid_price + ",isExhibition:" + ad.isExhibition + ",payment_type = " + ad.payment_type+",pv_id = " +adapter.pvId);
                // The ad position constant and PlayState.end are fixed here, so every ad from
                // AdAdapter is reported with the same placement and state.
                AdHelper.displayGameAd(ad.ad_id, AdPosition.AD_POS_GAME_IMAGE, ad.bid_price, ad.payment_type,
                        adapter.pvId, ad.ref, PlayState.end, adapter.adPosition, adapter.handler, displayMsg);

                break;
            // 上报完成
            case 110:
                Log.e("", "DISPLAY_IMAGE_AD_SUCCESS------------");
                break;
            default:
                break;
        }
    }
}
