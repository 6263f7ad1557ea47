/*
 * A static Android helper toolbox that launches activities and intents, reads and writes string
 * preferences, plays sounds and vibrations, converts between dp and pixels, copies assets to
 * storage, and parses and formats counts and version strings. Several methods share process-wide
 * static state: a click timestamp, a back-press timestamp, the single progress dialog, popup
 * references and a cached typeface. Their results therefore depend on earlier calls from anywhere
 * in the app. Most methods catch exceptions and fall back to null, -1, 0, false or an empty
 * string, so callers must check those defaults. Some display helpers need the Context to be an
 * Activity.
 */
package com.dratelor.kkyouxi.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * There are no instances, and no synchronization guards the static fields, so every caller in the
 * process reads and writes the same values.
 */
@SuppressLint("NewApi")
public class AppUtils {

	/**
	 * Only sendBroadcastCmd and logDebug check this flag; logKeyValue, the System.out prints and
	 * the printStackTrace calls elsewhere write output regardless.
	 */
	public static boolean logEnabled = true;

	public static int requestCounter = 0;
	static String cachedText;
	static String extraText;
	public static Dialog progressDialog = null;
	/**
	 * Class.toString prefixes "class ", so this holds "class com.dratelor.kkyouxi.utils.AppUtils"
	 * rather than the simple name.
	 */
	public static String tagName = AppUtils.class.toString();
	


	/**
	 * 防止快速双击时重复创建同一个Activity
	 * 
	 * @return
	 */
	private static long lastClickTime;



	/**
	 * Returns true when called within 1000 ms of the last accepted click. lastClickTime is updated
	 * only when a click is accepted, so taps at 0, 600 and 1100 ms give false, true, false,
	 * because the 1100 ms tap is measured from 0 and not from 600. The timestamp is shared by
	 * every caller, so a click on one screen also throttles clicks on another.
	 */
	public static boolean isRapidClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 发送通广播
	 * @param context
	 * @param flites
	 * @param cmd
	 */
	public static  void sendBroadcastCmd(Context context,String flites,String cmd){
		// The action string is what receivers filter on; they read the command back from the "cmd"
		// string extra.
		Intent intent = new Intent();
		intent.setAction(flites);
		intent.putExtra("cmd", cmd);
		context.sendBroadcast(intent);
		if (logEnabled)
			Log.d("Rowan", "sendMessageToBroadcast: | flites:" + flites + " | cmd:" + cmd);
	}
	
	/**
	 * 输出debug信息
	 * @param message
	 */
	public static void logDebug(String message) {
		if (logEnabled) {
			Log.d("Rowan", message);
		}
	}
	/**
	 * Starting at zero means the first back press always shows the toast, since currentTimeMillis
	 * minus zero is far above 2000.
	 */
	private static long lastBackPressTime = 0;

	/**
	 * 再按一次退出应用
	 * 
	 * @param activity
	 */
	public static void exitOnDoubleBack(Activity activity) {
		// 获取系统时间相差
		long curBackPressedTime = System.currentTimeMillis() - lastBackPressTime;
		// 如果大于2000
		if (curBackPressedTime > 2000) {
			// The first press, or any press more than 2000 ms after the recorded one, only shows
			// the toast and records the time. A second press within 2000 ms ends the whole process
			// through System.exit instead of finishing the activity.
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// 重新记录时间
			lastBackPressTime = System.currentTimeMillis(); 
		} else {
			// 否则退出
			System.exit(0);
		}
	}
	/**
	 * 正则匹配
	 * @param input
	 * @param pattern
	 * @return boolean
	 */
	public static boolean matchesRegex(String input, String pattern) {
		// The pattern is compiled again on every call. matches() requires the whole input to
		// match, so "abc" tested against "b" is false. A null input or an invalid pattern throws
		// to the caller.
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(input);
		return m.matches();
	}
	/**
	 * 输出键值对消息
	 * @param tag
	 * @param key
	 * @param value
	 */
	public static void logKeyValue(String tag, String key, String value) {
		// Prints nothing if any argument is null. Otherwise it writes "tag:key---->value" to
		// standard output.
		if (tag != null && key != null && value != null) {
			String message = String.format("%s:%s---->%s", tag, key, value);
			System.out.println(message);
		}
	}
	/**
	 * 动态添加ImageView
	 * @param activty
	 * @param layout
	 * @param resourceId
	 */
	public static void addImageView(Context activty, LinearLayout layout,
			int resourceId) {
		try {
			// Weight 1 lets the parent LinearLayout share space among all images added this way;
			// any failure is printed and the image is not added.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			ImageView imageView = new ImageView(activty);
			imageView.setBackgroundResource(resourceId);
			layout.addView(imageView, params);
		} catch (Exception e) {
			System.out.println("addViewToAdd---->" + e.getMessage());
		}
	}

	/**
	 * 动态添加View
	 * @param activty
	 * @param linearLayout
	 * @param view
	 * @param params
	 */
	public static void addViewSafely(Context activty,
			LinearLayout linearLayout, View view, LinearLayout.LayoutParams params) {
		try {
			// Any exception from addView, such as the view already having a parent, is printed and
			// swallowed, so the caller gets no sign that the view was not added.
			linearLayout.addView(view, params);
		} catch (Exception e) {
			System.out.println("addViewToAdd---->" + e.getMessage());
		}
	}
	public static void vibrate2(Activity activity, long milliseconds) {
		Vibrator vibrator = null;
		try {
			// A failing cast or a missing service is caught and passed to logDebug, so the call
			// then does nothing.
			vibrator = (Vibrator) activity
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(milliseconds);
		} catch (Exception e) {
			AppUtils.logDebug(e.getMessage());
		}
	}

	/**
	 * 按固定模式重复震动
	 * @param context
	 * @param pattern
	 * @param isRepeat
	 */
	public static void vibratePattern(Context context, long[] pattern,
			boolean isRepeat) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// The second argument is the index to repeat from. With 1 the pattern loops from its
		// second entry until cancelled; with -1 it plays once. For {0, 200, 100} with isRepeat
		// true, the 0 ms delay runs once, then 200 ms on and 100 ms off repeat. This method has no
		// try/catch.
		vibrator.vibrate(pattern, isRepeat ? 1 : -1);
	}
	/** 播放音效 **/
	public static void playSound(Context context, int playResid) {
		MediaPlayer mediaPlayer = null;
		try {
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			int currentStreamVolume = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			// The sound is skipped entirely when the notification stream volume is zero.
			if (currentStreamVolume != 0) {
				// 播放音效
				mediaPlayer = MediaPlayer.create(context, playResid);
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
				// The player is put on the notification stream and set not to loop, with a
				// MediaReleaseListener for completion, then prepared and started. Any exception
				// along the way is printed and the sound does not play.
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				mediaPlayer.setLooping(false);
				// 要求给一个监听事件
				mediaPlayer
						.setOnCompletionListener(new MediaReleaseListener());
				mediaPlayer.prepare();
				mediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the same notification-stream setup as playSound to a player owned by the caller, but
	 * with a MediaStopReleaseListener. The player must be in a state where prepare() is allowed,
	 * for example right after setDataSource.
	 */
	public static void startPlayer(Context context, MediaPlayer mediaPlayer) {

		try {
				// 播放音效
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				mediaPlayer.setLooping(false);
				// 要求给一个监听事件
				mediaPlayer
						.setOnCompletionListener(new MediaStopReleaseListener());
				mediaPlayer.prepare();
				mediaPlayer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only stops the player and does not release it, so the caller still owns it.
	 */
	public static void stopPlayer(Context context, MediaPlayer mediaPlayer){
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}
	/**
	 * 保存输入框内容到SharedPreferences
	 * @param activty
	 * @param preName
	 * @param key
	 * @param value
	 */
	public static void savePreference(Context activty, String preName,
			String key, String value) {
		SharedPreferences pre = null;
		try {
			// commit() writes synchronously and its boolean result is ignored; exceptions are
			// reported through logKeyValue.
			pre = activty.getSharedPreferences(preName, Context.MODE_PRIVATE);
			if (pre != null) {
				SharedPreferences.Editor editor = pre.edit();
				if (editor != null) {
					editor.putString(key, value);
					editor.commit();
				}
			}
		} catch (Exception e) {
			logKeyValue("TAG", "editPre", e.getMessage());
		}
	}
	/**
	 * 从SharedPreferences读取
	 * @param activty
	 * @param preName
	 * @param key
	 * @return
	 */
	public static String getPreference(Context activty, String preName,
			String key) {
		SharedPreferences pre = null;
		// Returns "" when the key is absent, and null only when getting the preferences throws,
		// for example with a null context.
		String value = null;
		try {
			pre = activty.getSharedPreferences(preName, Context.MODE_PRIVATE);
			value = pre.getString(key, "");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return value;
	}
	/**
	 * The arguments are ordered key, then file name, the reverse of getPreference. There is no
	 * exception handling, and a missing key gives "".
	 */
	public static String getPreferenceKeyFirst(Context activty, String key,
			String preName) {
		SharedPreferences shar = activty.getSharedPreferences(preName,
				Context.MODE_PRIVATE);
		return shar.getString(key, "");
	}
	/**
	 * 保存到sharedPreferences
	 * 
	 * @param activty
	 * @param key
	 * @param value
	 * @param preName
	 */
	public static void putPreference(Context activty, String key, String value,
			String preName) {
		// Same effect as savePreference, with arguments ordered key, value, file name, and without
		// exception handling.
		SharedPreferences data = activty.getSharedPreferences(preName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ck = data.edit();
		ck.putString(key, value);
		ck.commit();
	}
	/**
	 * 显示加载数据进度
	 * @param context
	 */
	public static void showProgressDialog(Context context) {
		// Dismissing first keeps at most one dialog in the static field, so showing twice replaces
		// the earlier dialog instead of stacking a second one.
		dismissProgressDialog();
		progressDialog = new Dialog(context, R.style.progressdialog);
		progressDialog.setContentView(R.layout.progressbar);
		// Not cancelable, so the back key cannot close it; dismissProgressDialog has to be called.
		progressDialog.setCancelable(false);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	
	/**
	 * 隐藏加载数据进度
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so a second dismiss does
		// nothing.
		progressDialog = null;
	}
	/**
	 * 启动activity 传两个参数
	 * @param activity
	 * @param clazz
	 * @param key1
	 * @param value1
	 */
	public static void startActivityWithExtras(Activity activity,
			Class<?> clazz, String key1, String value1, String key2,
			String value2) {
		// Both extras are Strings and are read back with getStringExtra.
		Intent intent = new Intent(activity, clazz);
		intent.putExtra(key1, value1);
		intent.putExtra(key2, value2);
		activity.startActivity(intent);
	}
	/**
	 * 起activty
	 * @param activity
	 * @param clazz
	 */
	public static void startActivity(Activity activity, Class<?> clazz) {
		Intent intent = new Intent(activity, clazz);
		activity.startActivity(intent);
	}
	/**
	 * 起activty
	 * @param activity
	 * @param clazz
	 */
	public static void startActivityForResult(Activity activity, Class<?> clazz) {
		Intent intent = new Intent(activity, clazz);
		// The result returns to the caller's onActivityResult with request code 997, which the
		// caller must check for.
		activity.startActivityForResult(intent, 997);
	}
	/**
	 * 启动activty
	 * @param activity
	 * @param clazz
	 * @param key
	 * @param value
	 */
	public static void startActivityWithExtra(Activity activity,
			Class<?> clazz, String key, String value) {
		Intent intent = new Intent(activity, clazz);
		intent.putExtra(key, value);
		activity.startActivity(intent);
	}
	@SuppressLint("NewApi")
	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Unlike getImei, this has no exception handling, so a missing service or permission error
		// reaches the caller.
		return tm.getDeviceId();
	}
	/**
	 * assets路径拷贝到文件目录（只能是assets路径）
	 */
	public static void copyAssetsDir(Context context, String assetsDir,
			String outFileDir) {
		String fileNames[];
		try {
			// If listing fails, the method returns before creating the output directory.
			fileNames = context.getResources().getAssets().list(assetsDir);
		} catch (IOException e1) {
			return;
		}
		File file = new File(outFileDir);
		if (!file.exists()) {
			// The mkdirs result is ignored; if creation fails, each later FileOutputStream fails
			// and the error is printed.
			boolean isSuccess = file.mkdirs();
			if (!isSuccess) {

			}
		}
		if (fileNames.length > 0) {
			for (String fileName : fileNames) {
				try {
					InputStream inputStream;
					// 如果存在点，则为文件
					if (fileName.contains(".")) {
						File outFile = new File(file, fileName);
						Log.d("Index", "outFile" + outFile);
						if (outFile.exists()) {
							// An existing output file is deleted first so the copy replaces it
							// completely.
							outFile.delete();
						}
						// An empty assetsDir stands for the asset root, whose entries are opened
						// by their bare names.
						if (assetsDir.length() != 0) {
							inputStream = context.getAssets().open(
									assetsDir + "/" + fileName);
						} else {
							// 如果不传assetsDir
							inputStream = context.getAssets().open(fileName);
						}
						OutputStream outputStream = new FileOutputStream(
								outFile);
						byte[] buffer = new byte[1024];
						int length = -1;
						// Copies in 1024-byte chunks until read returns -1 at end of stream.
						while ((length = inputStream.read(buffer)) > 0) {
							outputStream.write(buffer, 0, length);
						}
						inputStream.close();
						outputStream.close();
					} else {
						// 是文件夹,
						if (assetsDir.length() == 0) {
							// At the root, outFileDir is joined with no separator, so it should
							// end with "/": ("", "out/") recurses into "out/img/". Below the root
							// a "/" is always inserted, and File paths accept the doubled slash
							// this can produce.
							copyAssetsDir(context, fileName, outFileDir
									+ fileName + "/");
						} else {
							copyAssetsDir(context, assetsDir + "/" + fileName,
									outFileDir + "/" + fileName + "/");
						}
					}
				} catch (FileNotFoundException e) {
					// Each entry fails on its own: the error is printed and the loop moves on to
					// the next entry.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 通过反射读取静态int字段，失败返回-1
	 * 
	 * @param fieldName
	 * @param context
	 * @param clazz
	 * @return
	 */
	public static int getStaticIntField(String fieldName, Context context,
			Class<?> clazz) {
		// -1 also marks failure, so a field whose real value is -1 looks the same as a failure.
		int value = -1;
		try {
			// getDeclaredField finds only fields declared on clazz itself, not inherited ones. A
			// private or non-int field makes getInt throw, and the result stays -1.
			Field f = clazz.getDeclaredField(fieldName);
			// For a static field the object argument to getInt is ignored, so passing the Field
			// itself works; for an instance field this throws instead.
			value = f.getInt(f);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * 隐藏输入框软键盘
	 * @param editText
	 * @param context
	 */
	public static void hideSoftInput(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	/**
	 * 避免自动弹出软键盘
	 */
	public static void fixSoftInputMode(Activity activity) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// The whole softInputMode is compared with SOFT_INPUT_STATE_VISIBLE, so a mode that also
		// carries adjust flags does not match and is left unchanged.
		if (params.softInputMode == android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
			activity.getWindow().setSoftInputMode(
					android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// Also updates the local attributes copy so it agrees with the window.
			params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
		}
	}
	/**
	 * 检查顶部activity的包名是否不包含packageName
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isTopActivityOutside(Context context,
			String packageName) {
		boolean flag = false;
		try {
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (manager != null) {
				// Only the single most recent task is queried. An empty list makes get(0) throw,
				// which is caught and gives false.
				ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
				if (info != null && info.topActivity != null) {
					// contains is a substring test, so "com.a" also matches a top package
					// "com.ab". isTopTaskOtherApp uses exact equality instead.
					if (!info.topActivity.getPackageName()
							.contains(packageName)) {
						flag = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 清除所有的通知栏通知
	 * @param context
	 */
	public static void cancelAllNotifications(Context context) {
		try {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager != null) {
				// cancelAll removes only notifications posted by this app.
				manager.cancelAll();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}
	/**
	 * 检查指定类名的service是否正在运行
	 * 
	 * @param context
	 * @param action
	 * @return
	 */
	public static boolean isServiceRunning(Context context, String action) {
		boolean flag = false;
		try {
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> runningServices = manager
					.getRunningServices(Integer.MAX_VALUE);
			if (runningServices != null && runningServices.size() > 0) {
				Iterator<ActivityManager.RunningServiceInfo> iterator = runningServices
						.iterator();
				while (iterator.hasNext()) {
					ActivityManager.RunningServiceInfo info = iterator.next();
					if (action.equals(info.service.getClassName())) {
						// 已运行
						flag = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return flag;
	}
	/**
	 * 根据所有子项的高度设置ListView的高度
	 * 
	 * @param listView
	 */
	public static void fitListViewHeight(ListView listView) {
		try {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null) {
				int totalHeight = 0;
				for (int i = 0; i < listAdapter.getCount(); i++) {
					View listItem = listAdapter.getView(i, null, listView);
					// measure(0, 0) passes UNSPECIFIED specs, so each freshly created item reports
					// its natural height.
					listItem.measure(0, 0);
					int measuredHeight = listItem.getMeasuredHeight();
					totalHeight += measuredHeight;
				}
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				int dividerHeight = listView.getDividerHeight();
				// One divider is added between each pair of items: three 50 px rows with a 2 px
				// divider give 150 + 2 * 2 = 154 px. List padding is not added.
				params.height = totalHeight
						+ (listAdapter.getCount() - 1) * dividerHeight;
				listView.setLayoutParams(params);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}
	/** 获取屏幕详细信息 **/
	public static String getScreenInfo(Context context) {
		// Returns "" if the metrics are missing or anything throws. Otherwise it returns four
		// lines, such as "resolution---->1080x1920".
		String message = "";
		try {
			DisplayMetrics metrics = context.getResources()
					.getDisplayMetrics();
			if (metrics != null) {
				String densityDpi = String.format("densityDpi---->%s",
						metrics.densityDpi);
				String density = String
						.format("density---->%s", metrics.density);
				String resolution = String.format("resolution---->%sx%s",
						metrics.widthPixels, metrics.heightPixels);
				String scaledDensity = String.format("scaledDensity---->%s",
						metrics.scaledDensity);
				message = densityDpi + "\n" + density + "\n" + resolution
						+ "\n" + scaledDensity;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return message;
	}
	/**
	 * 获取android_id
	 * 
	 * @param context
	 * @return
	 */
	public static String getAndroidId(Context context) {
		// Read from Settings.Secure on every call and not cached.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
	/** 获取IMEI **/
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager telephonyManager = getTelephonyManager(context);
			// Gives null when the telephony service is unavailable or getDeviceId throws, for
			// example for lack of permission; the exception is swallowed.
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.getMessage();
		}
		return imei;
	}

	/**
	 * 打开url
	 * 
	 * @param context
	 * @param url
	 */
	public static void openUrl(Context context, String url) {
		try {
			// The AppConfig flag is set before launching and stays set even if no app can handle
			// the URL, because the exception is swallowed after it.
			AppConfig.callSystemProgram = true;
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	/**
	 * 拨号
	 * 
	 * @param context
	 */
	@SuppressLint("NewApi")
	public static void dialPhone(Context context, String phone,
			boolean finishActivity) {
		try {
			// ACTION_DIAL with "tel:<phone>" opens the dialer with the number filled in; it does
			// not place the call and needs no call permission.
			Uri uri = Uri.parse(String.format("tel:%s", phone));
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			// NEW_TASK lets a non-Activity context start the dialer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// The calling screen is finished only when requested, and only if the context is an
			// Activity.
			if (finishActivity && context instanceof Activity) {
				Activity activity = (Activity) context;
				activity.finish();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}
	/**
	 * dpi转为px
	 * 
	 * @return
	 */
	public static int dpiToPx(Context context, int dpi) {
		try {
			// Integer arithmetic truncates. For example, 10 at 480 dpi gives 10 * 480 / 160 = 30,
			// and 5 at 240 dpi gives 7 (7.5 truncated). When getDensityDpi falls back to 160, the
			// value comes back unchanged.
			dpi = dpi * getDensityDpi(context) / 160;
		} catch (Exception e) {
			e.getMessage();
		}
		return dpi;
	}
	/**
	 * px转为dpi
	 * 
	 * @return
	 */
	public static int pxToDpi(Context context, int px) {
		try {
			// The inverse of dpiToPx, with the same truncation: 30 px at 480 dpi gives 10. A
			// densityDpi of 0 would throw ArithmeticException, which is caught and leaves px
			// unchanged.
			px = px * 160 / getDensityDpi(context);
		} catch (Exception e) {
			e.getMessage();
		}
		return px;
	}

	@SuppressLint("NewApi")
	public static int getDensityDpi(Context context) {
		// 160 is the baseline density, so for non-Activity contexts and failures dp and px convert
		// one to one.
		int defDpi = 160;
		try {
			if (context instanceof Activity) {
				DisplayMetrics metrics = new DisplayMetrics();
				Activity activity = (Activity) context;
				Display display = activity.getWindowManager()
						.getDefaultDisplay();
				display.getMetrics(metrics);
				defDpi = metrics.densityDpi;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return defDpi;
	}
	/** 获取屏幕DisplayMetrics **/
	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Unlike getDefaultDisplay2, the cast is not checked, so a non-Activity context throws
		// ClassCastException to the caller.
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * 获取telephonyManager
	 * 
	 * @param context
	 * @return
	 */
	public static TelephonyManager getTelephonyManager(Context context) {
		TelephonyManager telephonyManager = null;
		try {
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		} catch (Exception e) {
			e.getMessage();
		}
		return telephonyManager;
	}
	/**
	 * 获取默认Display
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static Display getDefaultDisplay2(Context context) {
		Display display = null;
		try {
			// A non-Activity context gives null.
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				display = activity.getWindowManager().getDefaultDisplay();
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return display;
	}
	/** 判断网络是否已连接 **/
	public static boolean isNetworkConnected(Context context) {
		boolean result = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// No active network gives false; isConnected also returns false for a network that is
			// active but still connecting.
			if (networkInfo != null) {
				result = networkInfo.isConnected();
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return result;
	}
	/**
	 * 获取格式化后的versionName
	 * 
	 * @param context
	 * @return
	 */
	public static String getFormattedVersionName(Context context) {
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			// If trimVersionName throws, for example on a null versionName, the untrimmed value
			// already assigned is returned.
			versionName = trimVersionName(versionName);
		} catch (Exception e) {
			e.getMessage();
		}
		return versionName;
	}
	/** 获取versionName **/
	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			versionName = packageManager.getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.getMessage();
		}
		return versionName;
	}
	/** 去掉第二个点之后的点，合并后面的版本号 **/
	private static String trimVersionName(String versionName) {
		String[] tokens = versionName.split("\\.");
		if (tokens.length > 2) {
			String newVersionName = "";
			for (int i = 0; i < tokens.length; i++) {
				if (i == 1) {
					newVersionName += String.format(".%s", tokens[i]);
				} else {
					newVersionName += tokens[i];
				}
			}
			versionName = newVersionName;
		}
		return versionName;
	}
	/**
	 * Activity中cancle toast
	 * 
	 * @param activity
	 */
	private static Toast toast = null;

	/**
	 * Cancels the toast held in the static toast field when that field is non-null.
	 */
	public static void cancelToast(Activity activity) {
		if (toast != null) {
			toast.cancel();
		}
	}
	/** 启动手机上已安装的某个app **/
	public static void launchApp(Context context, String packageName)
			throws Exception {
		PackageManager manager = context.getPackageManager();
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity. The result goes to startActivity as is, and any exception propagates
		// through the throws clause.
		Intent intent = manager
				.getLaunchIntentForPackage(packageName);
		context.startActivity(intent);
	}
	/**
	 * @param packageName
	 * @param className
	 * @return
	 */
	public static Class<?> loadClass(String packageName, String className) {
		Class<?> result = null;
		if (packageName != null && className != null) {
			try {
				// Joins the names with a dot, so ("com.example", "Home") loads "com.example.Home".
				// Returns null if either argument is null or the class cannot be found.
				// Class.forName also runs the class's static initialization.
				String fullClassName = String
						.format("%s.%s", packageName, className);
				result = Class.forName(fullClassName);
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return result;
	}
	/** 获得并持有WakeLock **/
	public static PowerManager.WakeLock acquireWakeLock(Context context) {
		// The caller owns the returned lock and must pass it to releaseWakeLock later; null means
		// no lock was created.
		PowerManager.WakeLock wakeLock = null;
		try {
			PowerManager powerManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			if (powerManager == null) {
				return null;
			}
			// A partial lock keeps the CPU running while the screen is allowed to turn off. The
			// tag is an empty string.
			wakeLock = powerManager
					.newWakeLock(
							0x1 /* PowerManager.PARTIAL_WAKE_LOCK */
									| 0x20000000 /*
												 * PowerManager.ON_AFTER_RELEASE
												 */,
							"");
			if (wakeLock == null) {
				return wakeLock;
			}
			// A failing acquire is swallowed, so a non-null return does not prove the lock is
			// held; wakeLock.isHeld() tells the caller.
			try {
				wakeLock.acquire();
			} catch (Exception e) {
				e.getMessage();
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return wakeLock;
	}

	/** 释放WakeLock **/
	public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
		if (wakeLock != null) {
			// Wake locks are reference counted by default, so each acquire needs exactly one
			// release.
			wakeLock.release();
		}
	}
	/**
	 * 打印所有传感器的名称
	 * 
	 * @param context
	 */
	public static void printSensors(Context context) {
		try {
			SensorManager sensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager != null) {
				List<Sensor> sensors = sensorManager
						.getSensorList(Sensor.TYPE_ALL);
				if (sensors != null) {
					for (Sensor sensor : sensors) {
						String sensorInfo = String.format("Name:%s",
								sensor.getName());
						// Writes to standard output, and any exception is ignored silently.
						System.out.println(sensorInfo);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 创建AlertDialog.Builder
	 * 
	 * @param context
	 * @param iconResId
	 * @param title
	 * @param message
	 * @return
	 */
	public static AlertDialog.Builder createAlertDialogBuilder(
			final Context context, int iconResId, String title, String message) {
		AlertDialog.Builder builder = null;
		try {
			// The builder comes back non-cancelable with icon, title and message set; the caller
			// adds buttons and shows it. It is null only if construction throws.
			builder = new AlertDialog.Builder(context);
			builder.setIcon(iconResId);
			builder.setTitle(title);
			builder.setCancelable(false);
			builder.setMessage(message);
		} catch (Exception e) {
			e.getMessage();
		}
		return builder;

	}
	/** 获取包名 **/
	public static String getPackageName(Context context) {
		String packageName = null;
		try {
			packageName = context.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageName;
	}
	/**
	 * 通过反射读取静态int字段，失败返回-1
	 * 
	 * @param fieldName
	 * @param clazz
	 * @return
	 */
	public static int getStaticIntField(String fieldName, Class<?> clazz) {
		int value = -1;
		try {
			Field f = clazz.getDeclaredField(fieldName);
			value = f.getInt(f);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * 用assets中的图片动态创建一个StateListDrawable并设为背景
	 * 
	 * @param normalAssetPath
	 *            普通状态
	 * @param pressedAssetPath
	 *            按下状态
	 */
	public static void setStateBackground(Context context, View view,
			String normalAssetPath, String pressedAssetPath) {
		try {
			// A StateListDrawable uses the first entry whose states match, so pressed and focused
			// are added before enabled; in the reverse order an enabled, pressed view would show
			// the normal image.
			StateListDrawable node = new StateListDrawable();
			// The normal-state image goes into downDrawable and the pressed image into upDrawable,
			// despite the names.
			Drawable downDrawable = loadDrawableFromAssets(context,
					normalAssetPath);
			Drawable upDrawable = loadDrawableFromAssets(context,
					pressedAssetPath);
			// 按下
			node.addState(new int[] { android.R.attr.state_pressed },
					upDrawable);
			// 获得焦点
			node.addState(new int[] { android.R.attr.state_focused },
					upDrawable);
			// 普通
			node.addState(new int[] { android.R.attr.state_enabled },
					downDrawable);
			node.addState(new int[] { android.R.attr.state_active },
					downDrawable);

			// setBackgroundDrawable is the older name for setBackground. Any failure leaves the
			// previous background in place.
			view.setBackgroundDrawable(node);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 从assets加载图片
	 * @param path
	 * @return
	 */
	public static Drawable loadDrawableFromAssets(Context context, String path) {
		Drawable drawable = null;
		try {
			AssetManager am = context.getAssets();
			// The second argument is an optional source name. Null is returned when the asset
			// cannot be opened or decoded.
			drawable = Drawable.createFromStream(am.open(path), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}
	public static File getImageFile(Context context, long id) {
		// Resolves to "<app dir>/files/<id>.jpg" and creates the directory through getAppDir. If
		// getAppDir returns null, File treats the parent as absent and the path is just
		// "<id>.jpg".
		File filesDir = getAppDir(context, "/files/");
		return new File(filesDir, id + ".jpg");
	}

	public static String getImagePath(Context context, long id) {
		// Only the path suffix, for example id 42 gives "/files/42.jpg"; it lacks the app
		// directory that getImageFile puts in front.
		return "/files/" + id + ".jpg";
	}

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	public static String getVersionNameOrEmpty(Context context) {
	    String version = "";
	    try {
	        version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	        // A null or empty versionName becomes "".
	        if (version == null || version.length() <= 0) {
	            return "";
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	        Log.e("VersionInfo", "Exception", e);
	    }
	    return version;
	}

	public static File getAppDir(Context context, String subDir) {
		File result = null;
		try {
			// With external storage mounted, the root is the external storage directory; otherwise
			// it is "/data/data/".
			if (isExternalStorageMounted()) {
				String packageName = getPackageName(context);
				if (packageName != null) {
					// subDir is made to start with "/" or be empty: "files" becomes "/files", and
					// null or "" become "". So package "com.a" with "files" yields
					// "<root>/com.a/files".
					if (subDir == null || "".equals(subDir)) {

					} else if (!subDir.startsWith("/")) {
						subDir = String.format("/%s", subDir);
					}
					subDir = (subDir == null || "".equals(subDir)) ? ""
							: subDir;
					String dirName = String.format("%s%s", packageName, subDir);
					result = new File(Environment.getExternalStorageDirectory(),
							dirName);
					if (result != null) {
						// The mkdirs result is ignored; the File is returned whether or not the
						// directory exists.
						result.mkdirs();
					}
				}
			} else {
				// 获取本地存储的文件
				String packageName = getPackageName(context);
				if (packageName != null) {
					if (subDir == null || "".equals(subDir)) {
					} else if (!subDir.startsWith("/")) {
						subDir = String.format("/%s", subDir);
					}
					subDir = (subDir == null || "".equals(subDir)) ? "" : subDir;
					String dirName = String.format("%s%s", packageName, subDir);
					result = new File("/data/data/", dirName);
					if (result != null) {
						result.mkdirs();
					}
				}
				if (result != null) {
					result.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null only when the package name is null or something throws.
		return result;
	}

	public static void copyAssetFile(Context context, String sourceName,
			String targetDir, String targetName) {
		AssetManager mgr = context.getAssets();
		try {
			// A missing asset throws here, before any directory is made, and the error is printed.
			InputStream in = mgr.open(sourceName);
			File diskFile = new File(targetDir);
			if (diskFile != null) {
				if (!diskFile.exists()) {
					diskFile.mkdirs();
				}
				File targetFile = new File(diskFile, targetName);
				if (targetFile != null) {
					// An existing target file is overwritten from the start.
					OutputStream out = new FileOutputStream(targetFile);
					byte[] buffer = new byte[1024];
					int len;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
					in.close();
					out.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void setTextSafely(TextView textView, Object object) {
		// A null object leaves the current text untouched; anything else is shown through
		// toString, so Integer 5 shows "5".
		if (object != null) {
			textView.setText(object.toString());
		}
	}
	public static String padTwoDigits(int number) {
		// Only 0 to 9 are padded: 7 gives "07", 12 gives "12" and -3 gives "-3".
		if (number >= 0 && number < 10) {
			return "0" + Integer.toString(number);
		}
		return "" + number;
	}

	/**
	 * 利用手机的分辨率从dp单位转为px
	 * 
	 * @param context
	 * @param dpValue
	 * @return int
	 */
	public static int dpiToPx2(Context context, int dpValue) {
		try {
			// A non-Activity context makes the cast throw; the exception is swallowed and dpValue
			// is returned unchanged. Otherwise this uses the same truncating formula as dpiToPx.
			Activity activity = (Activity) context;
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			dpValue = dpValue * metrics.densityDpi / 160;
		} catch (Exception e) {
		}
		return dpValue;
	}

	/**
	 * 利用android系统中的值从dp单位转为px
	 * 
	 * @param context
	 * @param dpValue
	 * @return int
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest whole number: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 31 px at density 2 gives 15.5 + 0.5 = 16 dp.
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * 获取状态栏高度，取不到时通过反射读取系统资源
	 */
	public static int getStatusBarHeight(Activity activity) {
		int statusHeight;
		Rect visibleFrame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(visibleFrame);
		// Once the window is laid out, the visible frame's top equals the status bar height. It is
		// 0 before layout or when the status bar is hidden.
		statusHeight = visibleFrame.top;
		if (0 == statusHeight) {
			Class<?> dimenClass;
			try {
				// The fallback reads the status_bar_height dimension id from the platform's
				// internal R$dimen class by reflection and resolves it with this activity's
				// resources. Any failure is printed and 0 is returned.
				dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimenInstance = dimenClass.newInstance();
				int statusBarResId = Integer.parseInt(dimenClass
						.getField("status_bar_height").get(dimenInstance)
						.toString());
				statusHeight = activity.getResources()
						.getDimensionPixelSize(statusBarResId);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusHeight;
	}

	/**
	 * Created once by applyTypeface and then reused for the life of the process.
	 */
	private static Typeface typeface;

	private static PopupWindow popupWindow;

	public static void dismissPopupWindow() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		// Cleared so that later calls do nothing until the field is set again.
		popupWindow = null;
	}

	/**
	 * Unlike dismissPopupWindow, this leaves the caller's reference as it is.
	 */
	public static void dismissPopup(PopupWindow popup) {
		if (popup != null) {
			if (popup.isShowing()) {
				popup.dismiss();
			}
		}
	}

	public static void dismissPopups(PopupWindow popup1, PopupWindow popup2) {
		if (popup1 != null) {
			if (popup1.isShowing()) {
				popup1.dismiss();
			}
		}
		if (popup2 != null) {
			if (popup2.isShowing()) {
				popup2.dismiss();
			}
		}
	}

	private static PopupWindow secondPopupWindow;

	public static void dismissSecondPopup() {
		if (secondPopupWindow != null) {
			if (secondPopupWindow.isShowing()) {
				secondPopupWindow.dismiss();
			}
		}
		// Cleared like popupWindow, so repeated calls do nothing.
		secondPopupWindow = null;
	}

	/**
	 * 遍历填入任何文字的TextView,Button,EditText
	 * 
	 * @param rg
	 * @param activity
	 */
	public static void applyTypeface(ViewGroup rg, Activity activity) {
		// The font is read from assets only on the first call and cached in the static field.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(activity.getAssets(),
					"font/STHeiti-Light.ttc");
		}
		for (int i = 0; i < rg.getChildCount(); i++) {
			View view = rg.getChildAt(i);
			if (view instanceof TextView) {
				((TextView) view).setTypeface(typeface);
			} else if (view instanceof Button) {
				((Button) view).setTypeface(typeface);
			} else if (view instanceof EditText) {
				((EditText) view).setTypeface(typeface);
			} else if (view instanceof ViewGroup) {
				// Child ViewGroups are walked recursively, so every text view in the whole tree
				// below rg gets the typeface.
				applyTypeface((ViewGroup) view, activity);
			}
		}
	}

	/**
	 * 设置View的上边距
	 * 
	 * @param child
	 * @param context
	 * @param topDpi
	 */
	public static void setTopMargin(View child, Activity context, int topDpi) {
		// The child must sit in a LinearLayout or the cast throws. The left, right and bottom
		// margins are reset to 0.
		LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) child
				.getLayoutParams();
		// Uses dpiToPx, which truncates with densityDpi, not the rounding density formula of
		// dpToPx.
		topParams.setMargins(0, AppUtils.dpiToPx(context, topDpi), 0, 0);
		child.setLayoutParams(topParams);
	}

	/**
	 * When called with an Activity, Java picks this overload over dpToPx(Context, float); both
	 * compute the same rounded result.
	 */
	public static int dpToPx(Activity activity, float dp) {
		float density = activity.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * @param context
	 * @return boolean
	 */
	public static boolean isAppInForeground(Context context) {
		boolean result = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		// Looks for the process whose name equals the package name. It returns true only when that
		// process has IMPORTANCE_BACKGROUND, and false when it is absent or at any other
		// importance; each found case is also logged through Logger.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				// 后台运行
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					result = true;
					Logger.logInfoWithTag("后台", appProcess.processName);
				} else {
					Logger.logInfoWithTag("前台", appProcess.processName);
					result = false;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * 顶部Activity是否不属于本应用
	 * 
	 * @return boolean
	 */
	public static boolean isTopTaskOtherApp(Context context) {
		boolean result = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares the package of the single most recent task exactly with this app's package. An
		// empty list gives false.
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
		if (!runningTaskInfo.isEmpty()) {
			ActivityManager.RunningTaskInfo runninTaskInfo = runningTaskInfo.get(0);
			String topPackageName = runninTaskInfo.topActivity.getPackageName();
			String packageName = context.getPackageName();
			if (!topPackageName.equals(packageName)) {
				result = true;
			}
		}
		return result;
	}

	public static void showToast(Context context, String content,
			int displayDuration) {
		Toast.makeText(context, content, displayDuration).show();
	}

	/**
	 * Accepts the same arguments as showToast and does nothing.
	 */
	public static void showToastNoOp(Context context, String content,
			int displayDuration) {

	}

	/**
	 * Compares dotted versions part by part, numerically where both parts are numbers: "1.0.10" is
	 * greater than "1.0.2".
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// The shorter version is padded with "0", so "1.0" equals "1.0.0". Parts compare as
		// numbers when both are all digits and as strings otherwise, so "1.b" is greater than
		// "1.a". The result is any negative, zero or positive int, as with compareTo, not only -1,
		// 0 or 1.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				// Parsing as Long keeps digit runs up to 18 long exact; a longer run throws
				// NumberFormatException to the caller.
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} else {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
	
	public static float parseCount(String count) {
		// Same as parseCountWithBonus with a bonus of 0.
		return parseCountWithBonus(count, 0);
	}

	public static float parseCountWithBonus(String count, int bonus) {
		float result = 0;
		try {
			// Null or empty becomes "0", which parses to 0 + bonus.
			if (TextUtils.isEmpty(count)) {
				count = "0";
			}
			if (count.contains("万")) {
				if (count.length() > 1) {
					// Parses the part before 万 and scales by 10000. For
					// example "3.5万+" parses "3.5" into 35000 plus the bonus. A lone "万" leaves
					// the result at 0.
					result = Float.parseFloat(count.substring(0,
							count.indexOf("万"))) * 10000 + bonus;
				}
			} else if (isNumeric(count)) {
				// A plain number gets the bonus added: "120" with bonus 5 gives 125. Text that
				// isNumeric rejects, such as "1,200", gives 0 without the bonus. "1..2" passes
				// isNumeric but fails parsing; the error is printed and the result is also 0.
				result = Float.parseFloat(count) + bonus;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String formatCount(String count, int bonus) {
		Float result = parseCountWithBonus(count, bonus);
		// Values of 10000 and above are shown in units of 万 with one decimal, rounded half up. For
		// example, "12345" gives 1.2345, then 1.2, then "1.2万", and 20000 gives "2.0万" because
		// float printing keeps ".0". Between 0 and 10000 the fraction is cut off, so 99.9 gives
		// "99"; zero or less gives "".
		if (result >= 10000) {
			BigDecimal big = new BigDecimal(result / 10000).setScale(1,
					BigDecimal.ROUND_HALF_UP);
			return big.floatValue() + "万";
		} else if (result > 0) {
			return result.intValue() + "";
		} else {
			return "";
		}
	}

	/**
	 * Scans from the last character down and returns true once every character lies in the range
	 * '.' to '9' other than '/', that is a digit or a dot. An empty string returns true at once,
	 * while "-1" or "1e3" return false. Several dots are all accepted.
	 */
	public static boolean isNumeric(String str) {
		int i = str.length();
		do {
			--i;
			if (i < 0)
				return true;
		} while (str.charAt(i) >= 46 && str.charAt(i) <= 57
				&& str.charAt(i) != '/');
		return false;
	}

	public static byte[] bitmapToBytes(Bitmap bm) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 30 does not reduce the output.
		bm.compress(Bitmap.CompressFormat.PNG, 30, outStream);
		byte[] ba = outStream.toByteArray();
		try {
			// toByteArray has already copied the bytes, and closing a ByteArrayOutputStream
			// releases nothing.
			outStream.flush();
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ba;
	}
	
}
