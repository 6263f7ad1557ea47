/*
 * On playback completion, stops the MediaPlayer if it is still playing and then releases it,
 * freeing its resources.
 */
package com.dratelor.kkyouxi.utils;

import android.media.MediaPlayer;

/**************
*
* @Description: 媒体资源得到释放监听者
***********/
final class MediaReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null && mp.isPlaying())
            mp.stop();
        mp.release();
    }
}
