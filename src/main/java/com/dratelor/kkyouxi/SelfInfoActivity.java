/*
 * Shows the signed-in user's name and email from the static UserInfo fields, and opens the screens
 * that change the name or password.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.tendcloud.tenddata.TCAgent;

public class SelfInfoActivity extends BaseActivity {
	private TextView userNameView;
	private TextView emailView;
	private Button userNameButton;
	private Button passwordButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_info);
		userNameView = (TextView) findViewById(R.id.userNameValueTextView);
		emailView = (TextView) findViewById(R.id.emailValueTextView);
		userNameView.setText(UserInfo.userName);
		emailView.setText(UserInfo.email);

		userNameButton = (Button) findViewById(R.id.userNameBtn);
		passwordButton = (Button) findViewById(R.id.pswBtn);

		userNameButton.setOnClickListener(this);
		passwordButton.setOnClickListener(this);

		setMiddleTitle("个人信息",0xFF404040);
		setLeftSecondText("关闭");
		showLineImage();
	}

	@Override
	protected void onResume() {

		super.onResume();
		TCAgent.onResume(this);
		// Only the name is read again here, so a name changed on another screen shows on return.
		// The email is set only in onCreate.
		userNameView.setText(UserInfo.userName);
	

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_second_btn:
			finish();
			break;

		case R.id.closeBtn:
			finish();
			break;
		case R.id.userNameBtn:
			System.out.println("点击用户名");

			Intent intent5 = new Intent(SelfInfoActivity.this,
					ChangeUserNameActivity.class);
			startActivity(intent5);
			break;
		case R.id.pswBtn:
			System.out.println("点击密码");
			// Reuses the forgotten-password email screen, with the "type" extra set to "change"
			// for this path.
			Intent intent6 = new Intent(SelfInfoActivity.this,
					ForgotPswEnterEmailActivity.class);
			intent6.putExtra("type", "change");
			startActivity(intent6);
			break;
		}
		// The base handler runs after this switch, for every click.
		super.onClick(v);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
}
