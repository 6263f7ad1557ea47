package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.Logger;

/**
 * Title: 消息处理器<br>
 * Description: 发送成功时隐藏键盘并关闭页面.
 */
class ReportDetailHandler extends Handler {
    final ReportDetailEditActivity activity;

    ReportDetailHandler(final ReportDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Result 1007 goes back to the caller on success. No toast is shown here, unlike the
            // other report screens.
            case 1:
                Logger.logInfoWithTag(this.activity.logTag, "SEND_SUCCESS");
                this.activity.setResult(1007);
                AppUtils.hideSoftInput(this.activity.contentEditText, this.activity);
                this.activity.finish();
                break;
            case 2:
                Toast.makeText(this.activity, "举报失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                AppUtils.startActivity(this.activity, LoginRegisterActivity.class);
                break;
        }
    }
}
