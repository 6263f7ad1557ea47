/*
 * Reacts to the danmaku view becoming ready. The no-argument a() marks danmaku as shown on the
 * controller. When the device is connected and danmaku is enabled, it starts the view at the
 * player's current position, or through h() when that position is not positive. Otherwise it only
 * logs. The one-argument callback does nothing.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;


import com.dratelor.kkyouxi.utils.ConnectivityUtils;
import com.dratelor.kkyouxi.utils.Logger;

class DanmakuPreparedListener  implements master.flame.danmaku.a.d.a_2 {
        final MediaController controller;

    DanmakuPreparedListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
        public void a(master.flame.danmaku.b.b.e danmakuView) {
        }

        @Override
        public void a() {
            Logger.logInfoWithTag(MediaController.TAG,"initDanmakuView() -->prepared()");
            controller.danmakuShown = true;
            if (ConnectivityUtils.isConnected(controller.context)&&controller.danmakuEnabled) {
                Logger.logInfoWithTag(MediaController.TAG, "开始播放弹幕");
                // n() runs on both paths; only a positive position is handed to a(long).
                if (controller.playerControl.getCurrentPosition() > 0) {
                    controller.danmakuView.n();
                    controller.danmakuView.a((long) controller.playerControl.getCurrentPosition());
                }else {
                    controller.danmakuView.n();
                    controller.danmakuView.h();
                }
            } else {
                Logger.logInfoWithTag(MediaController.TAG,"隐藏弹幕  mDanmakuView.isPaused()=" + controller.danmakuView.b());
            }
        }
    }
