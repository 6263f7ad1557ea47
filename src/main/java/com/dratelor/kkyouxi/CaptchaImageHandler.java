/*
 * Decodes the image bytes of an HTTP reply into a bitmap and shows that bitmap in two image views
 * of the login/register activity. A failed request is only logged. The accepted content types are
 * passed straight to the base binary handler.
 */
package com.dratelor.kkyouxi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

class CaptchaImageHandler extends BinaryHttpResponseHandler{
	final LoginRegisterActivity activity;
	CaptchaImageHandler(LoginRegisterActivity father,String[] allowedContentTypes) {
		super(allowedContentTypes);
		this.activity = father;
	}

	private HttpResponse response;

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] binaryData) {

		Log.i("mm", "请求验证码图片成功");

		// decodeByteArray returns null when the bytes are not a decodable image, and both views
		// then receive null.
		Bitmap codeimg = BitmapFactory.decodeByteArray(binaryData, 0,
				binaryData.length);
		// Both views get the same bitmap instance, so the register and login forms always show the
		// identical captcha.
		activity.verifyImageView.setImageBitmap(codeimg);
		activity.verifyImageViewInLogin.setImageBitmap(codeimg);

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] binaryData, Throwable error) {


		Log.i("mm", "请求验证码图片失败" + error.getMessage());

	}

}
