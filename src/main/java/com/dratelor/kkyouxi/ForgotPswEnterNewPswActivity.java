/*
 * Lets a user choose a new password at the end of a forgot-password flow. Pressing the change
 * button runs two local checks: the length must be 6 to 20 characters, and the confirmation field
 * must be equal. Only when both pass does it post the password asynchronously through ApiClient,
 * with a ForgotPswNewPswHandler built from this activity, the url and the params.
 * onPasswordChanged handles success and showFieldErrors shows server field errors.
 */
package com.dratelor.kkyouxi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.widget.NoticeDialog;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPswEnterNewPswActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private EditText passwordEditText;
	private EditText confirmPasswordEditText;
	private TextView passwordErrorTextView;
	private TextView confirmPasswordErrorTextView;
	private Button changeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_new_psw);
		// Registering lets AppConfig.finishAllActivities, used on close and on success, close this
		// screen together with the rest of the registered flow.
		AppConfig.registerActivity(this);
		passwordEditText=(EditText)findViewById(R.id.psw1EditText);
		passwordErrorTextView=(TextView)findViewById(R.id.pswError1TextView);
		confirmPasswordEditText=(EditText)findViewById(R.id.psw2EditText);
		confirmPasswordErrorTextView=(TextView)findViewById(R.id.pswError2TextView);
		changeButton=(Button)findViewById(R.id.changeBtn);
		changeButton.setOnClickListener(this);
		
		// The error labels start hidden and only the validators show them; INVISIBLE keeps their
		// layout space, so the form does not shift.
		passwordErrorTextView.setVisibility(View.INVISIBLE);
		confirmPasswordErrorTextView.setVisibility(View.INVISIBLE);
	    passwordEditText.setOnFocusChangeListener(this);
		setMiddleTitle("修改密码", -12566464);
		setRightText("关闭", 0);
		showLineImage();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv:
			AppConfig.finishAllActivities();
			break;
		case R.id.changeBtn:
			initImageLoader();
			break;
		default:
			break;
		}
	}

	private void initImageLoader() {
		// && short-circuits, so the match check and its label only update once the length passes.
		if (validatePassword() && validatePasswordMatch()) {
			RequestParams params = new RequestParams();
			params.put("password", passwordEditText.getText().toString());
			String url = "http://app.videohub.example/user/change_password";
			ApiClient.postAsync(url, params, new ForgotPswNewPswHandler(this, url, params));
		}
	}

    final void onPasswordChanged() {
        Toast.makeText(getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
        // The cached password and the "psw" preference are only rewritten for a logged-in user.
        if (UserInfo.isLogin) {
            UserInfo.passWord = passwordEditText.getText().toString();
            prefs.putString("psw", UserInfo.passWord);
        }
        AppConfig.finishAllActivities();
    }
	/**
	 * Needs a "fieldErrors" object that maps each field to an array of messages, or it throws
	 * JSONException. Only the first message per field is used, and each field opens its own
	 * dialog, so two bad fields stack two dialogs.
	 */
	void showFieldErrors(JSONObject object) throws JSONException {
        JSONObject fieldErrors = object.getJSONObject("fieldErrors");
        Iterator<String> errorFields = fieldErrors.keys();
        String errorValue = "";
        int total = fieldErrors.length();
        for (int i = 0; i < total; i++) {
            errorValue = fieldErrors.getJSONArray(errorFields.next()).getString(0);
            Log.i("mm", "错误信息："+ errorValue);
            NoticeDialog dialog=new NoticeDialog(this);
            dialog.setTitle("操作失败");
            dialog.setContent(errorValue);
            dialog.setBtn("确定", new ForgotPswNewPswDismissListener(this,dialog));
            dialog.show();
        }
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
	
	/**
	 * Length counts UTF-16 chars: 5 fails, 6 and 20 pass, 21 fails.
	 */
	private boolean validatePassword() {
		int minPassworkLength = 6;
		int maxPasswordLength = 20;
		int passwordLength = passwordEditText.getText().toString().length();

		if (passwordLength < minPassworkLength
				|| passwordLength > maxPasswordLength) {
			passwordErrorTextView.setVisibility(View.VISIBLE);
			return false;
		} else {
			passwordErrorTextView.setVisibility(View.INVISIBLE);
			return true;
		}

	}

	private boolean validatePasswordMatch() {

		// The comparison is exact and case-sensitive; two empty fields would match, but
		// validatePassword has already rejected that.
		if (passwordEditText.getText().toString()
				.equals(confirmPasswordEditText.getText().toString())) {
			confirmPasswordErrorTextView.setVisibility(View.INVISIBLE);
			return true;
		} else {
			confirmPasswordErrorTextView.setVisibility(View.VISIBLE);
			return false;
		}
	}

	@Override
	protected void onResume() {	
		super.onResume();
		// These TCAgent calls pair with onPause so analytics can time this screen.
		TCAgent.onResume(this);
	}
	@Override
	protected void onPause() {		
		super.onPause();
		TCAgent.onPause(this);
	}

}
