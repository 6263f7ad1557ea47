/*
 * Finishes the handler's player activity on click; the handler uses it as the source-error
 * dialog's button.
 */
package com.dratelor.kkyouxi;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final VideoPlayerHandler handler;

    FinishClickListener(VideoPlayerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // 退出播放
        this.handler.activity.finish();
    }
}
