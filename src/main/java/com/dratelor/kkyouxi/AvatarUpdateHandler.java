/*
 * Reacts to the outcome of an avatar update. Message 1 reloads the image at UserInfo.userHeadUrl
 * into the activity's head button through the shared image loader and shows a success toast.
 * Message 2 shows a failure toast, and other codes are ignored.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.UserInfo;

/*
 * 更新头像
 */
class AvatarUpdateHandler extends Handler{
    AvatarUpdateHandler(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Log.i("mm","收到消息，修改头像");
                // UserInfo.userHeadUrl must already hold the new address when message 1 is sent,
                // because it is only read here.
                MineActivity.imageLoader.displayImage(UserInfo.userHeadUrl, activity.userHeadBtn);
                Toast.makeText(activity.getApplicationContext(),"头像修改成功", Toast.LENGTH_SHORT).show();
                break;
            case 2:

                Log.i("mm","收到消息，修改头像失败");
                Toast.makeText(activity.getApplicationContext(),"头像修改失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private final MineActivity activity;
}
