/*
 * Handles the random-number reply for the form made of emailEditText, pswEditText and
 * verifyCodeEditText. It salts the password with a value derived from the number, hashes it with
 * AdHelper.md5Hex, builds the login parameters and hands them to activity.requestLogin behind the
 * loading view. The steps match LoginMd5ResponseHandler, but this handler reads the other set of
 * fields.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.utils.AdHelper;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginRandomResponseHandler extends JsonHttpResponseHandler {
		final LoginRegisterActivity activity;
		LoginRandomResponseHandler(LoginRegisterActivity father) {
			this.activity = father;
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			Log.i("mm", " = " + response);

			try {

				// A missing or non-numeric "random" throws here, so no login request is made and
				// the exception is only printed.
				int random = response.getInt("random");
				ApiClient.initialized = true;

				// the password is hashed together with a value derived from the server's random number
				int salt = (int) (random / 3) + 7;

				// With a random of 10 the salt is 10 / 3 = 3, plus 7 gives 10, so the string
				// hashed is the password followed by "10".
				String md5Psw = AdHelper.md5Hex(activity.pswEditText.getText()
						.toString()
						+ String.valueOf(salt));
				RequestParams params = new RequestParams();

				params.put("user.email", activity.emailEditText.getText().toString());

				params.put("user.password", md5Psw);
				// The captcha text is sent only while showVerifyCode is set.
				if (activity.showVerifyCode) {
					params.put("verifyCode", activity.verifyCodeEditText.getText()
							.toString());
				}
				activity.getLoadingView().show();

				activity.requestLogin(params);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Nothing needs dismissing here, because the loading view is shown only in onSuccess.
			Log.i("mm", "请求登录验证码失败");

		}

	}
