/*
 * Lets a seek bar set the music stream volume. Touching it calls show(3600000) on the controller;
 * each progress change sets the volume; releasing it calls show(3000) and hides the bar.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

class VolumeSeekBarListener  implements SeekBar.OnSeekBarChangeListener {
        final MediaController controller;

    VolumeSeekBarListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
        public void onStartTrackingTouch(SeekBar bar) {
            controller.show(3600000);
        }

        @Override
        public void onProgressChanged(SeekBar bars, int progress, boolean fromuser) {
            long newposition = progress;
            AudioManager audioManager = (AudioManager) controller.context.getSystemService(Context.AUDIO_SERVICE);
            // 设置当前音量
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            controller.show(3000);
            bar.setVisibility(View.GONE);
        }
    }
