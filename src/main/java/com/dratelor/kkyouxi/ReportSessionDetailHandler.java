package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratelor.kkyouxi.utils.AppUtils;

/**
 * Codes for the session report screen: 1 for success, 2 for failure, 3 when login is needed, and
 * 10000 when the report was sent but the refresh failed.
 */
class ReportSessionDetailHandler extends Handler {

    final ReportSessionDetailEditActivity activity;

    ReportSessionDetailHandler(final ReportSessionDetailEditActivity activity) {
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
                // 1011 marks success; 1010 below marks a success whose refresh failed.
                this.activity.setResult(1011);
                this.activity.finish();
                AppUtils.hideSoftInput(this.activity.contentEditText, this.activity);
                break;
            case 2:
                Toast.makeText(this.activity, "举报失败", Toast.LENGTH_SHORT).show();
                break;
            case 10000:
                this.activity.setResult(1010);
                Toast.makeText(this.activity, "举报成功，但刷新数据出错", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                AppUtils.hideSoftInput(this.activity.contentEditText, this.activity);
                break;
        }
    }
}
