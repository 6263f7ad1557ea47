/*
 * Turns the send outcomes posted by DanmakuSendResponseHandler and DanmakuSendErrorCallback into
 * UI work, on the Looper of the thread that created it. Message 1 dismisses the send panel, builds
 * a danmaku from the panel's text, size and colour, realigns danmakuView with the player, and adds
 * the danmaku. Message 2 shows a failure toast. Message 3 opens LoginRegisterActivity for a result
 * and dismisses the panel.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.ConnectivityUtils;
import com.dratelor.kkyouxi.utils.Logger;

import master.flame.danmaku.b.c.a.f;

/*弹幕消息处理*/
class DanmakuHandler extends Handler {
    final MediaController.DanmakuSendPopWindow panel;

    DanmakuHandler(MediaController.DanmakuSendPopWindow panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                panel.dismiss();
                // If this returns null, or the controller has no danmakuView, the message ends
                // here: the panel is already closed, but nothing is added and no toast appears.
                master.flame.danmaku.b.b.c danmaku = master.flame.danmaku.b.c.b.a(1);
                if (danmaku == null || panel.controller.danmakuView == null) {
                    break;
                }

                // A non-positive time on either side only logs and skips the resync. Otherwise a
                // gap over 1000 seeks danmakuView to the player: view 5000 against player 7500
                // differs by 2500 and seeks to 7500, while 7000 against 7500 is left alone.
                if (panel.controller.danmakuView.getCurrentTime() <= 0 || panel.controller.playerControl.getCurrentPosition() <= 0) {
                    Logger.logInfoWithTag(MediaController.TAG, "弹幕或视频时间出错 mDanmakuView.getCurrentTime()=" + panel.controller.danmakuView.getCurrentTime() + "mPlayer.getCurrentPosition()=" + panel.controller.playerControl.getCurrentPosition());
                } else if (Math.abs(panel.controller.danmakuView.getCurrentTime() - panel.controller.playerControl.getCurrentPosition()) > 1000) {
                    Logger.logInfoWithTag(MediaController.TAG, "弹幕时间调整 mDanmakuView.getCurrentTime()=" + panel.controller.danmakuView.getCurrentTime() + "mPlayer.getCurrentPosition()=" + panel.controller.playerControl.getCurrentPosition());
                    panel.controller.danmakuView.seekTo(Long.valueOf(panel.controller.playerControl.getCurrentPosition()));
                } else {
                    Logger.logInfoWithTag(MediaController.TAG, "弹幕不需要时间调整 mDanmakuView.getCurrentTime()=" + panel.controller.danmakuView.getCurrentTime() + "mPlayer.getCurrentPosition()=" + panel.controller.playerControl.getCurrentPosition());
                }

                Logger.logInfoWithTag(MediaController.TAG, "mDanmakuView.getCurrentTime() =" + panel.controller.danmakuView.getCurrentTime());

                // j gets the player position plus 2000, so position 30000 gives 32000. k takes the
                // typed text, and u and v take the fixed values 5 and 1.
                danmaku.j = panel.controller.playerControl.getCurrentPosition() + 2 * 1000;
                danmaku.k = panel.danmakuEdit.getText().toString();
                danmaku.u = 5;
                danmaku.v = 1;
                Logger.logInfoWithTag(MediaController.TAG, "danmaku.time=" + danmaku.j + "mPlayer.getCurrentPosition()=" + panel.controller.playerControl.getCurrentPosition());


                // A value of -1 in danmakuFontSize means no choice on the controller, so the panel's
                // selectedFontSize is used instead.
                if (panel.controller.danmakuFontSize != -1) {
                    // The chosen size goes through f.c and then through AppUtils.dpToPx with the
                    // controller's context before it is stored in s.
                    danmaku.s = AppUtils.dpToPx(panel.controller.context, f.c(panel.controller.danmakuFontSize));
                    // 设置弹幕文字大小
                } else {
                    danmaku.s = AppUtils.dpToPx(panel.controller.context, f.c(panel.selectedFontSize));
                }

                // Likewise, a value of -1 in danmakuColor falls back to the panel's selectedColor.
                if (panel.controller.danmakuColor != -1) {
                    danmaku.n = panel.controller.danmakuColor;
                } else {
                    danmaku.n = panel.selectedColor;
                }

                // t receives the same fixed constant on every danmaku, whichever colour was
                // picked.
                danmaku.t = 0xFF00FF00; // 设置颜色


                // Only when the network is connected and the player is playing is danmakuView
                // resumed, shown and moved to the player position. It is restarted instead when
                // that position is 0 or less, and the comment button and danmakuEnabled switch to
                // the shown state. Otherwise the danmaku is still added to the view as it stands.
                if (ConnectivityUtils.isConnected(panel.activity) && (panel.controller.playerControl.isPlaying())) {

                    panel.controller.danmakuView.resume();
                    panel.controller.danmakuView.show();
                    if (panel.controller.playerControl.getCurrentPosition() > 0) {
                        panel.controller.danmakuView.seekTo((long) panel.controller.playerControl.getCurrentPosition());
                    } else {
                        panel.controller.danmakuView.restart();
                    }
                    panel.controller.commentButton.setImageResource(R.mipmap.icon_videoshowcomment);
                    panel.controller.danmakuEnabled = true;
                }
                panel.controller.danmakuView.addDanmaku(danmaku);

                Logger.logInfoWithTag(MediaController.TAG, "mDanmakuView.isPaused()=" + panel.controller.danmakuView.isPaused());
                Logger.logInfo("mDanmakuView.isShown()=" + panel.controller.danmakuView.isShown() + ",mDanmakuView.isPrepared()=" + panel.controller.danmakuView.isPrepared());
                // This toast, the one in case 2 and the cast in case 3 all need controller.context
                // to be an Activity; case 3 needs a BaseActivity.
                Toast.makeText((Activity) panel.controller.context, "弹幕发送成功", Toast.LENGTH_SHORT).show();

                break;
            case 2:
                Toast.makeText((Activity) panel.controller.context, "弹幕发送失败", Toast.LENGTH_SHORT).show();
                Logger.logInfoWithTag(MediaController.TAG, "mDanmakuView SEND_DANMAKU_FAIL");
                break;
            case 3:
                // Case 3 comes from loginFaild in DanmakuSendErrorCallback, so the user is sent to
                // log in and the panel closes.
                AppUtils.startActivityForResult((BaseActivity) panel.controller.context, LoginRegisterActivity.class);
                panel.dismiss();
                break;
        }
    }
}
