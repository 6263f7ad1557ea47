package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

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
				toast.show();
				activity.setResult(999);
				activity.finish();
				AppUtils.hideSoftInput(activity.emailEditTextLogIn, activity);
				break;
			}
		}
	};
