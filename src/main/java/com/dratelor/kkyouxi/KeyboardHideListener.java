/*
 * Editor-action listener for the comment edit activity: the keyboard's Done action hides the soft
 * keyboard for the window of the edited view.
 */
package com.dratelor.kkyouxi;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class KeyboardHideListener implements TextView.OnEditorActionListener {
    final AddCommentEditActivity activity;

    KeyboardHideListener(AddCommentEditActivity addCommentEditActivity) {
        this.activity = addCommentEditActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Returning true marks Done as handled; every other action id returns false, so the
            // default handling of that action still runs.
            return true;
        }
        return false;
    }
}
