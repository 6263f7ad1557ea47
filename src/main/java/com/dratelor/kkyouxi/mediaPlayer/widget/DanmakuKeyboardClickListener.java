package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘监听器
 */
class DanmakuKeyboardClickListener implements View.OnClickListener {
    final MediaController.DanmakuSendPopWindow panel;
    final MediaController controller;

    DanmakuKeyboardClickListener(MediaController.DanmakuSendPopWindow panel, MediaController controller) {
        this.panel = panel;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // 弹出键盘
        InputMethodManager imm = (InputMethodManager) panel.danmakuEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The manager comes from the edit text's context, and the keyboard is shown for the edit text.
        panel.danmakuEdit.requestFocus();
        imm.showSoftInput(panel.danmakuEdit, 0);
    }

}
