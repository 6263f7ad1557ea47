/*
 * Flips the soft keyboard's visibility through the InputMethodManager from the danmaku edit text's
 * context. As a Runnable, it can be posted to a view or handler so the toggle runs after the
 * current work.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 切换软键盘显示
 */
class DanmakuKeyboardToggleRunnable implements Runnable {
    final MediaController.DanmakuSendPopWindow panel;

    DanmakuKeyboardToggleRunnable(MediaController.DanmakuSendPopWindow panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) panel.danmakuEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
