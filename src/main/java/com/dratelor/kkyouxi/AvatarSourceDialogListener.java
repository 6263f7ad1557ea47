/*
 * Handles the choice made in the avatar source dialog: item 0 picks an image from the gallery,
 * item 1 captures one with the camera, and any other index does nothing.
 */
package com.dratelor.kkyouxi;

import android.content.DialogInterface;

/*
 * 设置头像弹框监听事件
 */
class AvatarSourceDialogListener implements DialogInterface.OnClickListener {

    AvatarSourceDialogListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            //相册
            case 0:
                // Only items 0 and 1 set headIconUpdated on the activity, and they set it before
                // the action starts; other indices leave it as it was.
                activity.headIconUpdated = true;
                activity.pickImageFromGallery();
                break;
            //打开相机
            case 1:
                // 调用相机
                activity.headIconUpdated = true;
                activity.captureImageFromCamera();
                break;
            default:
                break;
        }
    }

    private final MineActivity activity;

}
