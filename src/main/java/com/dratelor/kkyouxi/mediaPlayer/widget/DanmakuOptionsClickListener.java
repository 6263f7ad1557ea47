/*
 * Handles the danmaku send panel's buttons by view id. Cancel hides the keyboard and closes the
 * panel. Send checks login and text length, then sends the encoded danmaku to the server. The two
 * size buttons store a font size and swap their highlights, and the colour button rebuilds the
 * swatch row. Replies arrive at DanmakuSendResponseHandler and DanmakuSendErrorCallback, which
 * post message codes to the panel's handler for DanmakuHandler. Choices are kept in two places: on
 * the controller, where -1 means unset, and on the panel as the fallback.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;

import master.flame.danmaku.b.c.a.d;
import master.flame.danmaku.b.c.a.f;

class DanmakuOptionsClickListener implements View.OnClickListener {
    final MediaController.DanmakuSendPopWindow panel;

    DanmakuOptionsClickListener(MediaController.DanmakuSendPopWindow panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.danmaku_cancel_text:
                //关闭软键盘
                AppUtils.hideSoftInput(panel.danmakuEdit, panel.controller.context);
                panel.dismiss();
                break;
            case R.id.danmaku_send_text:
                // A logged-out user is sent to LoginRegisterActivity and nothing is sent; the
                // panel stays open with the typed text in place.
                if (!UserInfo.isLogin) {
                    AppUtils.startActivityForResult((Activity) panel.controller.context, LoginRegisterActivity.class);
                } else {

                    String danmakuStr = panel.danmakuEdit.getText().toString();
                    // The length check runs before the empty check, and both stop at break without
                    // closing the panel, so the user can edit and retry. A length equal to the
                    // maximum passes: a maximum of 30 accepts 30 characters and rejects 31.
                    if (danmakuStr.length() > VideoDataManager.getDefaultSetting().getDanmakuTextMaxLength()) {
                        Toast.makeText(panel.activity.getApplicationContext(), "输入的弹幕字符长度应小于" + VideoDataManager.getDefaultSetting().getDanmakuTextMaxLength(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(danmakuStr)) {
                        Toast.makeText(panel.activity.getApplicationContext(), "请输入弹幕", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    //关闭软键盘
                    AppUtils.hideSoftInput(panel.danmakuEdit, panel.controller.context);

                    // Controller values other than -1 overwrite the panel's fields, so the panel
                    // fields hold the effective choices used in the string below. With -1, the
                    // panel keeps its own earlier value.
                    if (panel.controller.danmakuFontSize != -1) {
                        panel.selectedFontSize = panel.controller.danmakuFontSize;
                    }
                    if (panel.controller.danmakuColor != -1) {
                        panel.selectedColor = panel.controller.danmakuColor;
                    }
                    if (panel.controller.danmakuType != -1) {
                        panel.selectedType = panel.controller.danmakuType;
                    }

                    // The content is built as prefix + typeCodeS + "_" + selectedFontSize + "_" +
                    // typeCodeC + "_" + selectedType + suffix, followed by the raw text.
                    String sendDanmakuStr = AppConfig.sbKeyPrefix + AppConfig.typeCodeS + "_" + panel.selectedFontSize + "_" +
                            AppConfig.typeCodeC + "_" + panel.selectedType + AppConfig.seKeySuffix + danmakuStr;

                    //添加弹幕到服务器
                    RequestParams params = new RequestParams();
                    params.put(AppConfig.videoUidKey, panel.controller.videoEntity.getVideo().getVideoUid());
                    params.put(AppConfig.danmakuContentKey, sendDanmakuStr);
                    // Integer division turns the position into whole thousands, so 65400 is sent
                    // as 65.
                    params.put(AppConfig.danmakuCurrentTimeKey, panel.controller.playerControl.getCurrentPosition() / 1000);

                    String url = "http://app.videoapp.example" + AppConfig.addDanmakuPath;
                    // The handler keeps this listener so its callbacks can reach panel.handler.
                    // Showing the loading view casts panel.activity, so it must be a BaseActivity.
                    DanmakuSendResponseHandler danmakuSendResponseHandler = new DanmakuSendResponseHandler(this, url, params);
                    danmakuSendResponseHandler.showLoadingView(((BaseActivity) panel.activity).getLoadingView(), panel.activity);
                    // A login failure reported through this callback becomes message 3, and any
                    // other request failure becomes message 2.
                    danmakuSendResponseHandler.setFailInterface(new DanmakuSendErrorCallback(this));
                    ApiClient.getAsync(url, params, danmakuSendResponseHandler);
                }
                break;
            case R.id.size_small_text:
                // Each size button writes the same value to the controller and the panel, turns
                // itself orange and resets the other button to white, so after a tap only the
                // tapped one looks selected.
                panel.controller.danmakuFontSize = f.DanmakuFontSizeSmall.a();
                panel.selectedFontSize = f.DanmakuFontSizeSmall.a();
                ((TextView) v).setBackgroundDrawable(panel.activity.getResources().getDrawable(R.drawable.bg_textsizeselect_orange));
                ((TextView) v).setTextColor(panel.activity.getResources().getColor(R.color.orange));
                panel.bigSizeText.setBackgroundDrawable(panel.activity.getResources().getDrawable(R.drawable.bg_textsizeselect_white));
                panel.bigSizeText.setTextColor(panel.activity.getResources().getColor(R.color.white));
                break;
            case R.id.size_big_text:
                panel.controller.danmakuFontSize = f.DanmakuFontSizeBig.a();
                panel.selectedFontSize = f.DanmakuFontSizeBig.a();

                ((TextView) v).setBackgroundDrawable(panel.activity.getResources().getDrawable(R.drawable.bg_textsizeselect_orange));
                ((TextView) v).setTextColor(panel.activity.getResources().getColor(R.color.orange));
                panel.smallSizeText.setBackgroundDrawable(panel.activity.getResources().getDrawable(R.drawable.bg_textsizeselect_white));
                panel.smallSizeText.setTextColor(panel.activity.getResources().getColor(R.color.white));
                break;
            case R.id.color_text:
                panel.textAttrLayout.setVisibility(View.GONE);
                panel.colorSelectLayout.setVisibility(View.VISIBLE);
                // Old swatches are removed first, so repeated taps on the colour button don't
                // stack duplicates. One ImageView is then built for each entry of d.values(),
                // indexed by i.
                if (panel.colorSelectLayout.getChildCount() > 0) {
                    panel.colorSelectLayout.removeAllViews();
                }
                for (int i = 0; i < d.values().length; i++) {

                    ImageView textView = new ImageView(panel.activity);
                    textView.setBackgroundColor(d.d(i));
                    LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams((int) panel.activity.getResources().getDimension(R.dimen.media_danmaku_textcolor_width), (int) panel.activity.getResources().getDimension(R.dimen.media_danmaku_textcolor_height));

                    // setMargins takes pixels, so these gaps don't scale with screen density.
                    paramsTextView.setMargins(10, 5, 10, 5);
                    panel.colorSelectLayout.addView(textView);
                    textView.setLayoutParams(paramsTextView);
                    // The tag holds d.d(i) as an Integer and the id holds i.
                    // DanmakuColorClickListener parses the tag's decimal text back into the colour
                    // and takes the id as the type.
                    textView.setTag(d.d(i));
                    textView.setId(i);
                    // The highlighted swatch follows the controller's danmakuColor when it is
                    // set, and the panel's selectedColor otherwise.
                    if (panel.controller.danmakuColor != -1) {
                        if (panel.controller.danmakuColor == d.d(i)) {
                            textView.setBackgroundDrawable(panel.activity.getResources().getDrawable(R.drawable.bg_white_corners));
                        }
                    } else {
                        if (panel.selectedColor == d.d(i)) {
                            textView.setBackgroundDrawable(panel.activity.getResources().getDrawable(R.drawable.bg_white_corners));
                        }
                    }
                    // Each swatch gets its own listener, which reaches the panel through this
                    // instance.
                    textView.setOnClickListener(new DanmakuColorClickListener(this));

                    Logger.logInfoWithTag(MediaController.TAG, "-------- Color------" + d.d(i));

                }
                break;
        }
    }
}
