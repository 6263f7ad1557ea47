/*
 * Turns result codes posted to it into feedback on the comment editing screen. On code 1 it parses
 * the comment from the message, returns it to the caller with result code 1001 and closes the
 * screen. Codes 2 and 4 show a toast, code 3 opens the login/register screen, and other codes are
 * ignored.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.VideoCommentEntity;
import com.dratelor.kkyouxi.utils.AppUtils;

class AddCommentHandler extends Handler {

    AddCommentHandler(AddCommentEditActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // msg.obj must be non-null here, since its toString() text is parsed as the
                // comment JSON.
                intent.putExtra("comment", VideoCommentEntity.constructFromJson(msg.obj.toString()));
                activity.setResult(1001, intent);
                activity.finish();
                break;
            case 2:
                Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                AppUtils.startActivity(activity, LoginRegisterActivity.class);
                break;
            case 4:
                Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    private final AddCommentEditActivity activity;

}
