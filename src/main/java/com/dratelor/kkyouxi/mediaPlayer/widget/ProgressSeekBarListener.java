/*
 * Drives seeking from a progress bar whose range is treated as 0 to 1000. Starting a drag sets
 * isSeeking, calls show(30000), stops the refresh message 5 and, with autoHideEnabled, mutes
 * music. During a user drag it computes the target position and shows it as hint and time text; it
 * seeks live only when autoHideEnabled. Otherwise the single seek happens on release. Release
 * hides the hint, unmutes, clears isSeeking and restarts the refresh loop.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import com.dratelor.kkyouxi.utils.Logger;

class ProgressSeekBarListener  implements SeekBar.OnSeekBarChangeListener {
        final MediaController controller;

        ProgressSeekBarListener(MediaController controller) {
            this.controller = controller;
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            controller.isSeeking = true;
            controller.show(30000);
            // Removing message 5 stops ControllerHandler from moving the bar under the user's
            // finger.
            controller.handler.removeMessages(5);
            if (controller.autoHideEnabled)
                controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC,true);

            if (controller.danmakuTextView != null) {
                controller.danmakuTextView.setHintText("");
                controller.danmakuTextView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

            if (fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                Logger.logInfoWithTag(MediaController.TAG, "progress=" + progress + "mDuration=" + controller.duration);

                // Progress is read as thousandths of the duration: with duration 200000 and
                // progress 250, the position is 200000 * 250 / 1000 = 50000.
                long newposition = (controller.duration * progress) / 1000L;
                String time = MediaController.formatTime(newposition);
                if (controller.autoHideEnabled)
                    controller.playerControl.seekTo(newposition);
                if (controller.danmakuTextView != null) {
                    controller.danmakuTextView.setHintText(time);
                }
                if (controller.currentTimeText != null) {
                    controller.currentTimeText.setText(time);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {

            // Without autoHideEnabled no seek ran during the drag, so the one seek uses the bar's
            // final progress.
            if (!controller.autoHideEnabled) {
                long newposition = (controller.duration * bar.getProgress()) / 1000L;
                controller.playerControl.seekTo(newposition);
            }

            // 拖动结束，弹幕消失没有动画效果，直接设置
            if (controller.danmakuTextView != null) {
                controller.danmakuTextView.setHintText("");
                controller.danmakuTextView.setVisibility(View.GONE);
            }

            controller.show(3000);

            // Ensure that progress is properly updated in the future
            controller.handler.removeMessages(5);
            // Unmuting happens whether or not the drag muted anything.
            controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
            // isSeeking must be false before message 5 fires, because ControllerHandler only
            // reschedules while not seeking and showing.
            controller.isSeeking = false;
            controller.handler.sendEmptyMessageDelayed(5, 1000);

        }
    }
