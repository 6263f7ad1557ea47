/*
 * Handles taps on the like and report icons of every comment row; CommentAdapter tags each icon
 * with the comment uid as an Integer. Logged-out users are sent to the login screen from either
 * icon. For a logged-in user, a like tap checks whether the uid is among the like records in
 * UserInfo: if it is, cancelLikeComment is called, otherwise likeComment. Either call is passed
 * adapter.thumbHandler, so the outcome lands in CommentHandler.
 */
package com.dratelor.kkyouxi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.Logger;

class CommentClickListener implements View.OnClickListener {
    final CommentAdapter adapter;

    CommentClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_imageview:
                // Reporting needs a logged-in user; the uid comes from the tag that getView set on
                // the icon.
                if (UserInfo.isLogin) {
                    adapter.reportComment((Integer) v.getTag());
                } else {
                    AppUtils.startActivity(adapter.activity, LoginRegisterActivity.class);
                }
                break;
            case R.id.praise_imageview:
                if (UserInfo.isLogin) {
                    boolean isCancleThumb = false;
                    if (UserInfo.thumberInfoEntity != null && UserInfo.thumberInfoEntity.userThumbRecord != null) {
                        for (int i = 0; i < UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.size(); i++) {
                            Logger.logInfoWithTag(CommentAdapter.TAG, "UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.get(i)=" + UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.get(i) + ",v.getTag().toString()=" + v.getTag().toString());
                            String uid = UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.get(i) + "";
                            // Records and tag are compared as strings: a record of 42 becomes
                            // "42", which matches a tag of Integer 42 through toString.
                            if (uid.equals(v.getTag().toString())) {
                                isCancleThumb = true;
                                Logger.logInfoWithTag(CommentAdapter.TAG, " 取消点赞");
                                adapter.cancelLikeComment((Integer) v.getTag(), (ImageView) v, adapter.thumbHandler);
                                break;
                            }
                        }
                    }
                    // Reached when there are no like records at all or no record matches, so a
                    // missing record set is treated as not liked.
                    if (!isCancleThumb) {
                        adapter.likeComment((Integer) v.getTag(), (ImageView) v, adapter.thumbHandler);
                    }
                } else {
                    AppUtils.startActivity(adapter.activity, LoginRegisterActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
