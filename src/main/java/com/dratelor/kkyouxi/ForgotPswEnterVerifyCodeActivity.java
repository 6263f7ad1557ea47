/*
 * Second step of the reset flow. It shows the "email" extra, runs a 60-step countdown on a
 * main-thread Handler, and lets the user submit the code or, once the countdown ends, request a
 * new one. The first tick is posted one second after onCreate, and any repeat is up to
 * VerifyCodeCountdownTask, which holds this activity. Each tick runs initImageLoader, which
 * decrements countdown and at zero swaps the seconds text for the resend button. Submit and resend
 * go through ApiClient with VerifyCodeHandler and ResendCodeHandler. onDestroy removes the pending
 * task.
 */
package com.dratelor.kkyouxi;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.widget.NoticeDialog;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPswEnterVerifyCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView emailText;
	private EditText verifyCodeEditText;
	/**
	 * Package-visible so the countdown tick can update the countdown text.
	 */
	TextView countdownText;
	private Button nextButton;
	Button resendButton;
	TextView resendText;
	int countdown;
    private boolean counting;
    Handler handler = new Handler();
    /**
     * Created at field initialisation with this activity, before any view exists. Its first run
     * comes from the post in onCreate.
     */
    Runnable countdownTask = new VerifyCodeCountdownTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_verify_code);
		AppConfig.registerActivity(this);
		emailText = (TextView) findViewById(R.id.emailValueTextView);
		verifyCodeEditText = (EditText) findViewById(R.id.verifyCodeEditText);
		countdownText = (TextView) findViewById(R.id.lastSecondsTextView);
		nextButton = (Button) findViewById(R.id.nextStepBtn);
		resendButton = (Button) findViewById(R.id.resendVerifyBtn);
		resendText = (TextView) findViewById(R.id.reSendVerifyTextView);
		resendButton.setVisibility(View.INVISIBLE);
		resendButton.setOnClickListener(this);

		nextButton.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		// Requires the launching Intent to carry extras; a null bundle throws here.
		String email = bundle.getString("email");
		emailText.setText(email);
		// Posting before countdown is set is harmless: the task runs on this thread after a
		// one-second delay, after onCreate has finished.
		handler.postDelayed(countdownTask, 1000);	
		countdown = 60;
		counting = false;
		this.hideLeftButton();
		setMiddleTitle("输入验证码", -12566464);
		setRightText("关闭", 0);
		showLineImage();
	}

	@Override
	protected void onDestroy() {
		// Removes any queued tick before teardown so none runs against a destroyed activity.
		this.handler.removeCallbacks(countdownTask);
		super.onDestroy();

	}

	// One countdown tick: when it reaches zero the resend button is shown instead of the seconds
	final void initImageLoader() {
		countdown--;
        // Starting from 60, the first tick shows 59 and the sixtieth reaches 0. Using <= also
        // covers values below zero.
        if (countdown <= 0) {
        	// Removes any repeat already queued so that no further ticks run.
        	this.handler.removeCallbacks(countdownTask);
            this.resendButton.setVisibility(View.VISIBLE);
            this.resendText.setVisibility(View.INVISIBLE);
            this.countdownText.setVisibility(View.INVISIBLE);
        } else {
            String cmd = String.valueOf(countdown);
            this.countdownText.setText(cmd);
        }
		System.out.println("time changed");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv:
			AppConfig.finishAllActivities();
			break;
		case R.id.nextStepBtn:
			submitVerifyCode();
			break;
		case R.id.resendVerifyBtn:
			resendVerifyCode();
			break;
		default:
			break;
		}
	}

	private void resendVerifyCode() {
		RequestParams params = new RequestParams();
		// Sends the address shown in emailText, which is the Intent's email extra.
		params.put("email", emailText.getText().toString());
		String url = "http://app.videohub.example/user/reSendVerifyCode";
		ApiClient.getAsync(url, params, new ResendCodeHandler(this, url, params));

	}

	private void submitVerifyCode() {

		RequestParams params = new RequestParams();
		// Only the code is sent; the request carries no email parameter.
		params.put("verifycode", verifyCodeEditText.getText().toString());
		String url = "http://app.videohub.example/user/find_password_step2";
		ApiClient.getAsync(url, params,new VerifyCodeHandler(this, url, params));
	}


	/**
	 * Declares JSONException to the caller. Each field's first message opens its own dialog.
	 */
	void showFieldErrors(JSONObject object)
			throws JSONException {
        JSONObject fieldErrors = object
				.getJSONObject("fieldErrors");
		Iterator<String> errorFields = fieldErrors.keys();
		String errorValue = "";
		int total = fieldErrors.length();
		for (int i = 0; i < total; i++) {
			errorValue = fieldErrors.getJSONArray(errorFields.next())
					.getString(0);
			Log.i("mm", "错误信息："+errorValue);
			NoticeDialog dialog=new NoticeDialog(this);
			dialog.setTitle("操作失败");
			dialog.setContent(errorValue);
			dialog.setBtn("确定", new VerifyCodeDismissListener(this,dialog));
			dialog.show();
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
