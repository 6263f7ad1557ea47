package com.dratelor.kkyouxi;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides the soft keyboard on the IME Done action.
 */
class ReportSessionDetailEditorActionListener implements TextView.OnEditorActionListener {
    final ReportSessionDetailEditActivity activity;

    ReportSessionDetailEditorActionListener(final ReportSessionDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only Done is consumed; other action ids return false, so the editor's default handling
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager blockLayout = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            blockLayout.hideSoftInputFromWindow(v.getWindowToken(), 0);
            handled = true;
        }
        return handled;
    }
}
