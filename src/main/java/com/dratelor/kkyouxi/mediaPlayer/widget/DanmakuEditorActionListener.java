/*
 * Hides the soft keyboard when the danmaku edit text reports the Done action or IME_NULL, the id
 * sent for a hardware Enter key. It returns true only in those two cases, so any other editor
 * action keeps the TextView's default handling.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * editText 监听器，收起软键盘
 */
class DanmakuEditorActionListener implements TextView.OnEditorActionListener {
    final MediaController.DanmakuSendPopWindow panel;
    final MediaController controller;

    DanmakuEditorActionListener(MediaController.DanmakuSendPopWindow panel, MediaController controller) {
        this.panel = panel;
        this.controller = controller;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The manager comes from the view's own context, and the view's window token tells it
            // which window's keyboard to hide.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
            handled = true;
        } else if (actionId == EditorInfo.IME_NULL) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
            handled = true;
        }
        return handled;
    }
}
