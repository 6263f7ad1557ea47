/*
 * Lets a logged-in user type a comment for one video, whose id arrives as the "VideoUid" intent
 * extra, and submit it. The base title bar supplies a back icon and a send label, and onClick
 * routes taps on them. sendComment builds the request and hands it to the asynchronous client
 * together with a response handler that shows the loading view. The keyboard is hidden whenever
 * the screen pauses.
 */
package com.dratelor.kkyouxi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.loopj.android.http.RequestParams;

public class AddCommentEditActivity extends BaseActivity {
	public TextView leftTitleText;
	public TextView rightTitleText;
	public EditText detailEditText;
	String tag = AddCommentEditActivity.class.toString();
	Handler handler = new AddCommentHandler(this);
	public int videoUid;
	public static final int ACTION_1 = 1;
	public static final int ACTION_2 = 2;
	public static final int ACTION_3 = 3;
	public static final int ACTION_4 = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_comment_edit);

		initImageLoader();

	}

	/**
	 * This does not override the base class's private image-loader setup. It is called explicitly
	 * after setContentView because the title setters and findViewById need the inflated base
	 * layout.
	 */
	public void initImageLoader() {
		setLeftIcon(R.mipmap.icon_back);
		setMiddleTitle("添加评论", getResources().getColor(R.color.text_middle_df));
		setRightText("发送", getResources().getColor(R.color.text_middle_df));

		//评论详细label
		detailEditText = (EditText) findViewById(R.id.addcoment_detail_edittext);
		// Falls back to -1 when the extra is absent, and sendComment still sends that value.
		videoUid = getIntent().getIntExtra("VideoUid", -1);

		detailEditText.setOnEditorActionListener(new KeyboardHideListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();

			break;
		case R.id.title_right_tv:
			/*判断用户是否登录*/
			if (UserInfo.isLogin) {
				if (!TextUtils.isEmpty(detailEditText.getText())) {
					// Appending "" turns the Editable into a plain String.
					sendComment(videoUid, detailEditText.getText()+"");
				} else {
					Toast.makeText(this,"请输入内容", Toast.LENGTH_SHORT).show();
				}
			} else {
				// When the user is not logged in, this opens the login screen and leaves the typed
				// text in place.
				AppUtils.startActivity(this,LoginRegisterActivity.class);

			}

			break;

		default:
			break;
		}
	}

	public void sendComment(int videoUid, String context) {
		String url = AppConfig.addCommentUrl;
		RequestParams params = new RequestParams();
		params.put("videoUid", videoUid);
		params.put("context", context);
		// The handler gets the URL and params as well as this activity. The loading view and the
		// failure callback are attached before the request starts, so they are ready for the first
		// response.
		ApiResponseHandler addCommentResponse = new AddCommentResponse(this, url, params);
		addCommentResponse.showLoadingView(getLoadingView(), this);
		addCommentResponse.setFailInterface(new AddCommentCallback(this));
		ApiClient.getAsync(url, params, addCommentResponse);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the edit text's window token, so the keyboard is hidden for this window on every
		// pause.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(detailEditText.getWindowToken(), 0); // 强制隐藏键盘
	}

}
