/*
 * Handles message 1 after a successful login. It shows a toast, sets AppConfig.justLoggedIn, sends
 * message 1004 to UserInfo.handler when that handler is set, returns result 999 and finishes the
 * activity, then hides the keyboard. Any other message code is ignored.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;

class LoginHandler extends Handler {
		final LoginRegisterActivity activity;
		LoginHandler(LoginRegisterActivity father) {
			this.activity = father;
		}
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast toast = Toast.makeText(activity.getApplicationContext(), "登录成功",
						Toast.LENGTH_SHORT);
				AppConfig.justLoggedIn = true;
				// 侧滑菜单隐藏登录注册按钮
				if (UserInfo.handler != null) UserInfo.handler.sendEmptyMessage(1004);
				toast.show();
				activity.setResult(999);
				activity.finish();
				AppUtils.hideSoftInput(activity.emailEditTextLogIn, activity);
				break;
			}
		}
	};
