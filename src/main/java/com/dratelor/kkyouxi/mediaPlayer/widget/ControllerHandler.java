/*
 * Runs the media controller's timed work on this handler. Message 4 hides the controller, message
 * 7 dismisses the recorder pop-up window, and message 5 refreshes the progress display and
 * reschedules itself.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {

        final MediaController controller;

    ControllerHandler(MediaController controller) {
        this.controller = controller;
    }

    @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case 4:
                    controller.hide();
                    break;
                case 5:
                    pos = controller.setProgress();
                    if (!controller.isSeeking && controller.isShowing) {
                        msg = obtainMessage(5);
                        // The delay lines the next tick up with the next whole second of playback:
                        // at pos 2350 it waits 1000 - 350 = 650. The loop stops while seeking or
                        // hidden, and ProgressSeekBarListener restarts it.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case 7:
                    if (controller.recorderPopWindow != null) {
                        controller.recorderPopWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }
