/*
 * Shows the signed-in user's profile page: the name, the avatar, an unread-message badge, buttons
 * that open other screens, and logout. Changing the avatar is a chain of activity results. A
 * gallery pick or a camera shot goes to the system crop action, and the cropped bitmap it returns
 * is converted to bytes and posted as a multipart upload. The upload's outcome reaches
 * messageHandler as successMsg or failMsg. Before each external activity starts, the shared
 * AppConfig.callSystemProgram flag is raised and isCropping is recorded, and onResume lowers the
 * flag after super.onResume. onResume also refreshes the name, badge and avatar from UserInfo's
 * static fields, and it finishes the screen once UserInfo.isLogin is false.
 */
package com.dratelor.kkyouxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.widget.MySlidingMenu;
import com.dratelor.kkyouxi.widget.RoundImageView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Timer;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MineActivity extends BaseActivity {

	// 请求码
	private static final int REQUEST_PICK_IMAGE = 160;
	/**
	 * The camera's result intent is not read; the photo is taken from the temp file named below.
	 */
	private static final int REQUEST_CAPTURE_IMAGE = 161;
	private static final int REQUEST_CROP_IMAGE = 2;
	/**
	 * captureImageFromCamera writes the photo to this name on external storage and
	 * onActivityResult reads the same path back, so both depend on it.
	 */
	private static final String TEMP_HEAD_IMAGE_NAME = "temp_head_image.jpg";			// 头像
	private static int maxWidth = 480, maxHeight = 480;		// 截取图片的宽高

	private TextView userNameLabel;//用户名

	private Timer timer;

	private ImageView selfInfoArrow;
	private Button checkMsgBtn;
	private Button watchRecordBtn;
	private Button myCollectionBtn;
	private Button flowingBokeBtn;
	private Button pushManageBtn;
	private Button logOutBtn;
	RoundImageView userHeadBtn;

	/**
	 * Entries for the avatar source dialog; AlertDialog passes the tapped position, 0 or 1, to the
	 * item listener.
	 */
	private String[] dialogItems = new String[] { "选择本地图片", "拍照" };
	/**
	 * True from the moment the crop activity starts until the next gallery or camera request;
	 * onResume reads it.
	 */
	private boolean isCropping = false;

	// 消息
	private TextView noticeNumTextView;
	private ImageView noticeBackImageView;

	/**
	 * When true, the next onResume skips loading the avatar from UserInfo.userHeadUrl once and
	 * resets the flag.
	 */
	boolean headIconUpdated = false;
	/**
	 * Maps the upload reply to one message: successMsg only when the JSON field opState is true;
	 * false, a missing or non-boolean field, and any HTTP failure give failMsg.
	 */
	private class HeadIconUploadHandler extends JsonHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			Log.i("mm", "上传头像返回数据：" + response.toString());
			try {
				if (response.getBoolean("opState")){
                    // 上传成功
                    messageHandler.sendEmptyMessage(successMsg);
                }else{
                    // 上传失败
					messageHandler.sendEmptyMessage(failMsg);
                }
			} catch (JSONException e) {
				e.printStackTrace();
				messageHandler.sendEmptyMessage(failMsg);
			}

			super.onSuccess(statusCode, headers, response);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			super.onFailure(statusCode, headers, responseString, throwable);
			messageHandler.sendEmptyMessage(failMsg);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// Forwards to the string overload above, so a JSON error body also posts failMsg
			// exactly once; a null body becomes a null string.
			onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
		}
	}

	final int successMsg = 1, failMsg = 2;
	private Handler messageHandler = new AvatarUpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		setMiddleTitle("我的", 0xff404040);
		setLeftIcon(R.mipmap.togglemenu_home);
		userHeadBtn = (RoundImageView) this
				.findViewById(R.id.userHeadBtn);
		checkMsgBtn = (Button) this.findViewById(R.id.checkMsgBtn);
		watchRecordBtn = (Button) this.findViewById(R.id.watchRecordBtn);
		myCollectionBtn = (Button) this.findViewById(R.id.myCollectionBtn);
		flowingBokeBtn = (Button) this.findViewById(R.id.flowingBokeBtn);
		pushManageBtn = (Button) this.findViewById(R.id.pushManageBtn);
		logOutBtn = (Button) this.findViewById(R.id.logOutBtn);

		noticeBackImageView = (ImageView) this
				.findViewById(R.id.noticeBackImageView);
		noticeNumTextView = (TextView) this
				.findViewById(R.id.noticeNumTextView);

		selfInfoArrow = (ImageView) this.findViewById(R.id.selfInfoArrow);
		
		userNameLabel = (TextView) this.findViewById(R.id.userNameLable);
		
		userHeadBtn.setOnClickListener(this);
		selfInfoArrow.setOnClickListener(this);
		checkMsgBtn.setOnClickListener(this);
		watchRecordBtn.setOnClickListener(this);
		myCollectionBtn.setOnClickListener(this);
		flowingBokeBtn.setOnClickListener(this);
		pushManageBtn.setOnClickListener(this);
		logOutBtn.setOnClickListener(this);

		// A menu left over from a previous setup is closed before a new one bound to this activity
		// replaces it.
		if (slidingMenu != null)
			slidingMenu.closeMenu();

		slidingMenu = new MySlidingMenu(this);

		timer = new Timer(true);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.userHeadBtn:// 头像修改！
			System.out.println("点击用户头像");
			showAvatarDialog();
			break;
			
		case R.id.selfInfoArrow:
			System.out.println("点击个人信息");
			this.startActivity(new Intent(MineActivity.this,SelfInfoActivity.class));//个人信息设置
			break;
			
		case R.id.checkMsgBtn:
			System.out.println("点击查看消息");
			this.startActivity(new Intent(MineActivity.this,ReadMessageActivity.class));//查看消息
			break;
			
		case R.id.watchRecordBtn:
			System.out.println("点击观看记录");
			this.startActivity(new Intent(MineActivity.this,WatchRecordActivicy.class));//观看记录
			break;
			
		case R.id.myCollectionBtn:
			System.out.println("点击我的收藏");
			Intent myCollectionIntent = new Intent(MineActivity.this,WatchLaterColloctionActivicy.class);//我的收藏
			// One screen serves collections, followed users and push settings; only the type
			// extra, 1, 11 or 12, tells them apart.
			myCollectionIntent.putExtra("type", 1);
			this.startActivity(myCollectionIntent);
			break;

		case R.id.flowingBokeBtn:
			System.out.println("关注的人");
			Intent flowingIntent = new Intent(MineActivity.this,WatchLaterColloctionActivicy.class);//我的关注
			flowingIntent.putExtra("type", 11);
			this.startActivity(flowingIntent);
			break;
			
		case R.id.pushManageBtn:
			System.out.println("推送管理");
			Intent pushIntent = new Intent(MineActivity.this,WatchLaterColloctionActivicy.class);//我的推送
			pushIntent.putExtra("type", 12);
			this.startActivity(pushIntent);
			break;
		case R.id.logOutBtn:
			System.out.println("账号登出");
			// Logout runs on the device first: UserInfo.logOut, message 1006 to UserInfo.handler
			// if one is registered, the login screen, auto-login turned off and the default
			// avatar; the server logout request is sent last and nothing waits for its reply.
			UserInfo.logOut();
			// 侧滑菜单显示登录注册按钮
			if (UserInfo.handler != null) UserInfo.handler.sendEmptyMessage(1006);
			Intent i = new Intent(MineActivity.this, LoginRegisterActivity.class);
			i.putExtra("type", "LOGIN");
			startActivity(i);
			prefs.putBoolean("shouldAutoLogin", false);
			userHeadBtn.setImageResource(R.mipmap.headportrait);

			RequestParams params = new RequestParams();
	        ApiResponseHandler handler = new ApiResponseHandler(AppConfig.logoutUrl,params);
	        ApiClient.getAsync(AppConfig.logoutUrl, params, handler);
			break;

		default:
			break;
		}

	}
	
	private void showAvatarDialog(){
		new AlertDialog.Builder(this)
        .setTitle("设置头像")
        .setItems(dialogItems, new AvatarSourceDialogListener(this))
        .setNegativeButton("取消", new DismissDialogListener(this))
        .show();
	}
	
	/**
	 * Accepts an image of any MIME type from any app that can supply one; its content URI comes
	 * back under REQUEST_PICK_IMAGE.
	 */
	final void pickImageFromGallery(){
			Intent intent = new Intent();
			// 如果朋友们要限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型" 这里写一个捕捉所有类型的
			intent.setType("image/*");
			// 使用Intent.ACTION_GET_CONTENT这个Action
			intent.setAction(Intent.ACTION_GET_CONTENT);
			AppConfig.callSystemProgram = true;
			isCropping = false;
			startActivityForResult(intent, REQUEST_PICK_IMAGE);
		 
	}
	
	/**
	 * With no mounted card no EXTRA_OUTPUT is set, and onActivityResult then shows a toast instead
	 * of cropping.
	 */
	final void captureImageFromCamera(){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可以用，可用进行存储
			if (hasSdCard()) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TEMP_HEAD_IMAGE_NAME)));
			}
			AppConfig.callSystemProgram = true;
			isCropping = false;
			startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("tag", "onActivityResult,requestCode = " + requestCode);

		// A cancel at any of the three steps ends the chain here with a toast, and
		// super.onActivityResult is not called.
		if (resultCode == Activity.RESULT_CANCELED) {
			Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
		} else {
			switch (requestCode) {
				case REQUEST_CROP_IMAGE:
					// The crop result carries the bitmap in its extras; with no intent, nothing is
					// uploaded and only a log line is written.
					if(data != null){
						Log.i("mm", "开始设置头像");
						// 发送请求
						uploadCroppedAvatar(data);
					}else{
						Log.i("mm", "开始设置失败，数据为空");
					}
					break;
				case REQUEST_PICK_IMAGE:
					// 从相册返回的数据
					Uri uri = data.getData();
					cropImage(uri);
					break;
				case REQUEST_CAPTURE_IMAGE:
					// 从相机返回的数据
					if (hasSdCard()) {
						File tempFile = new File(
								Environment.getExternalStorageDirectory(),
								TEMP_HEAD_IMAGE_NAME);
						cropImage(Uri.fromFile(tempFile));
					} else {
						Toast.makeText(getApplication(), "没有存储卡", Toast.LENGTH_LONG).show();
					}
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Requests a square (aspect 1:1) selection scaled to 320 by 320 and returned inline through
	 * return-data, which uploadCroppedAvatar reads from the "data" extra; the result arrives under
	 * REQUEST_CROP_IMAGE.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);// 输出图片大小
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		AppConfig.callSystemProgram = true;
		isCropping = true;
		startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}
	
	/**
	 * getByteCount, used for the size log, needs API level 12, as the annotation declares. Missing
	 * extras post failMsg at once; otherwise AppUtils.bitmapToBytes turns the bitmap into bytes,
	 * which are sent as the multipart field headIcon with the file name avatar.jpg, and a new
	 * HeadIconUploadHandler takes the reply.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void uploadCroppedAvatar(Intent data){
		Bundle extras = data.getExtras();
		if (extras == null) {
			Log.i("tag", "设置头像失败，数据为空");
			messageHandler.sendEmptyMessage(failMsg);
			return;
		}
		// 获取返回数据
		Bitmap head = extras.getParcelable("data");
		// Sizes use integer division by 1024, so a 100,000-byte bitmap logs as 97kb.
		Logger.logInfo("身份证压缩前大小  " + head.getByteCount()/1024 + "kb");
		// 新建参数
		RequestParams params = new RequestParams();
		
		// 获取头像数据
		byte[] bytes = AppUtils.bitmapToBytes(head);

		Logger.logInfo("身份证压缩后大小  " + bytes.length/1024 + "kb");


		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		params.put("headIcon", bais, "avatar.jpg");
		String url = "http://app.sample-host.example/user/changeHeadIcon";
		ApiClient.postAsync(url, params,new HeadIconUploadHandler());
		
	}

	
	/**
	 * 检查手机上是否安装了存储卡
	 * 
	 */
	public static boolean hasSdCard() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount or any other state gives false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}


	@Override
	protected void onResume() {
		// While a crop result is pending, the flag is raised again before super.onResume runs,
		// then cleared a few lines below.
		if (isCropping){
			AppConfig.callSystemProgram = true;
		}
		inBackground = false;
		super.onResume();

		userNameLabel.setText(UserInfo.userName);

		AppConfig.callSystemProgram = false;
		AppConfig.isPaused = false;

		TCAgent.onResume(this);
		
		// The badge total is new comments plus new sessions, e.g. 2 + 3 shows 5; a total of 0
		// hides both views with INVISIBLE, which keeps their space.
		int newMsgNum = UserInfo.newCommontNum + UserInfo.newSessionNum;
		if(newMsgNum>0){
			noticeBackImageView.setVisibility(View.VISIBLE);
			noticeNumTextView.setVisibility(View.VISIBLE);
			noticeNumTextView.setText(String.valueOf(newMsgNum));
		}else{
			noticeBackImageView.setVisibility(View.INVISIBLE);
			noticeNumTextView.setVisibility(View.INVISIBLE);
		}
		
		// A logged-out user closes the screen; otherwise a set headIconUpdated skips one avatar
		// reload, and in every other case the avatar is reloaded from UserInfo.userHeadUrl.
		if(!UserInfo.isLogin) {
            this.finish();
        }else if (headIconUpdated){
            headIconUpdated = false;
        }else{
			imageLoader.displayImage(UserInfo.userHeadUrl, userHeadBtn);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaves the shared flag lowered when this screen is destroyed.
		AppConfig.callSystemProgram = false;
	}

}
