package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dratelor.kkyouxi.utils.AppUtils;

/**
 * Result codes for the comment report screen: 1 for success, 2 for failure, 3 when login is
 * needed, and 10000 when the report was sent but the data refresh failed.
 */
class ReportCommentHandler extends Handler {

    final ReportCommentDetailEditActivity activity;

    ReportCommentHandler(final ReportCommentDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                AppUtils.startActivity(this.activity, LoginRegisterActivity.class);
                break;
            case 1:
                Toast.makeText(this.activity, "举报成功", Toast.LENGTH_SHORT).show();
                // 1004 tells the caller the report succeeded; 1005 below marks a success whose
                // refresh failed.
                this.activity.setResult(1004);
                this.activity.finish();
                InputMethodManager blockLayout = null;
                blockLayout = (InputMethodManager) activity.getSystemService(
                        this.activity.INPUT_METHOD_SERVICE);
                // Closes the keyboard opened for contentEditText.
                blockLayout.hideSoftInputFromWindow(this.activity.contentEditText.getWindowToken(), 0);
                break;
            case 2:
                Toast.makeText(this.activity, "举报失败", Toast.LENGTH_SHORT).show();
                break;
            case 10000:
                this.activity.setResult(1005);
                Toast.makeText(this.activity, "举报成功，但刷新数据出错", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                AppUtils.hideSoftInput(this.activity.contentEditText, this.activity);
                break;
        }
    }
}
