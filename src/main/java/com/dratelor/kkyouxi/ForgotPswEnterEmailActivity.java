/*
 * First step of the password reset flow. The screen takes an email, checks it against Android's
 * EMAIL_ADDRESS pattern, and sends it with ApiClient.getAsync to the step-one endpoint, handing
 * this activity to a ForgotPswResponseHandler. navigateToVerifyCode, which opens
 * ForgotPswEnterVerifyCodeActivity with the email, and showFieldErrors are the package-visible
 * methods for the result. The screen registers with AppConfig so that "close" can end the whole
 * flow.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.widget.NoticeDialog;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPswEnterEmailActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText emailEditText;
	private TextView emailErrorTextView;
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_email);
		// Registration lets AppConfig.finishAllActivities close this screen together with the
		// later steps.
		AppConfig.registerActivity(this);
		emailEditText = (EditText) this.findViewById(R.id.emailEditText);
		emailErrorTextView = (TextView) this
				.findViewById(R.id.emailErrorTextView);
		emailErrorTextView.setVisibility(View.INVISIBLE);
		setMiddleTitle("修改密码", -12566464);
		setLeftSecondText("关闭");
		setRightText("发送", 0);
		showLineImage();
		// A logged-in user's stored email is filled in before the mode decides whether the field
		// can be edited.
		if(UserInfo.isLogin)
			emailEditText.setText(UserInfo.email);
		
		Bundle bundle = getIntent().getExtras();
		// The mode defaults to "change" when there are no extras or no "type" key. In that mode
		// the field is disabled and the prefilled email is sent. Any other value lets the user
		// type an address.
		type = "change";
		if (( bundle != null) && (bundle.size() > 0) && (bundle.containsKey("type"))){
			type = bundle.getString("type");
		}
		if (type.equals("change")){
			emailEditText.setEnabled(false);
		}else{
			emailEditText.setEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated, so the options menu has no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed and does nothing.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_second_btn:
			// Close ends every activity registered with AppConfig, not just this one.
			AppConfig.finishAllActivities();
			break;
		case R.id.title_right_tv:
			initImageLoader();
			break;
		default:
			break;
		}

	}

	private void initImageLoader() {
		// When validation fails nothing is sent; validateEmail has already made the error text
		// visible.
		if (validateEmail()) {
			RequestParams params = new RequestParams();
			params.put("email",emailEditText.getText().toString());
			String url = "http://app.videohub.example/user/find_password_step1";
			ApiClient.getAsync(url, params,
					new ForgotPswResponseHandler(this, url, params));
		}
	}

	final void navigateToVerifyCode() {
		Intent intent = new Intent(this,
				ForgotPswEnterVerifyCodeActivity.class);
		// Reads the field at call time, so the activity opened next receives the address that was
		// validated and sent.
		intent.putExtra("email", emailEditText.getText().toString());
		startActivity(intent);
	}

	/**
	 * Declares JSONException rather than catching it, so a malformed fieldErrors is left to the
	 * caller. Each field's first message opens its own dialog.
	 */
	void showFieldErrors(JSONObject object) throws JSONException {
		JSONObject fieldErrors = object.getJSONObject("fieldErrors");
		Iterator<String> errorFields = fieldErrors.keys();
		String errorValue = "";
		int total = fieldErrors.length();
		for (int i = 0; i < total; i++) {
			errorValue = fieldErrors.getJSONArray(errorFields.next()).getString(
					0);
			Log.i("mm", "错误信息："+ errorValue);
			NoticeDialog dialog=new NoticeDialog(this);
			dialog.setTitle("操作失败");
			dialog.setContent(errorValue);
			dialog.setBtn("确定", new ForgotPswDismissListener(this,dialog));
			dialog.show();
		}
	}

	private boolean validateEmail() {
		String pattern = Patterns.EMAIL_ADDRESS.pattern();
		String email = emailEditText.getText().toString();

		if (email.matches(pattern)) {
			emailErrorTextView.setVisibility(View.INVISIBLE);
			return true;
		} else {
			emailErrorTextView.setVisibility(View.VISIBLE);
			return false;
		}
	}
	
	@Override
	protected void onResume() {	
		super.onResume();
		TCAgent.onResume(this);
	}
	@Override
	protected void onPause() {		
		super.onPause();
		TCAgent.onPause(this);
	}
	
}
