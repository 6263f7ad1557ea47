/*
 * Completion callback that stops a still-playing MediaPlayer and then releases it, after which the
 * player cannot be used again.
 */
package com.dratelor.kkyouxi.utils;

import android.media.MediaPlayer;

/**************
*
* @Description: 媒体资源释放监听类
***********/
final class MediaStopReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        mp.release();
    }
}
