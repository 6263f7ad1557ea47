/*
 * Builds the ad-platform requests: ad-position arguments, bids for video or game-image ads,
 * display and deal reports, play counts, and a tracking URL. Most requests derive a scrambled
 * timestamp with makeTimestampStr, join their fields in a fixed order and sign the result with
 * md5Hex. They then send the same fields as parameters through ApiClient.getAsync. Callback
 * objects deliver the outcome later to the caller's Handler and Message.
 */
package com.dratelor.kkyouxi.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 广告平台相关接口
 *
 */
public class AdHelper {
	public static String TAG = AdHelper.class.toString();
	
	public static final int CODE_FAILURE = -1;
	public static final int CODE_NETWORK_ERROR = -2;
	public static final int CODE_INVALID = -3;

	public void init() {
	}

	
	/**
	 * Asks for the arguments of one ad position, sending the uid as a string and the position's
	 * integer value as adPos. AdParamsHandler later posts either the parsed entity in message or
	 * CODE_FAILURE to handler.
	 */
	public static void requestVideoAdPos(int uid, AdPosition type,
			final Handler handler, final Message message) {
		RequestParams params = new RequestParams();
		
		params.put("videoUid", uid + "");
		int value = type.getValue();
		params.put("adPos", value);

		AdParamsHandler responseHandler = new AdParamsHandler(
				AppConfig.adArgsUrl, params, message, handler);
		ApiClient.getAsync(AppConfig.adArgsUrl, params, responseHandler);
	}

	/**
	 * 向后台请求广告接口
	 * 
	 * @param type
	 * @param uid
	 * @param price
	 * @param videoLength
	 * @param handler
	 * @param message
	 */
	public static void requestVideoAd(AdPosition type, int uid, String price,
			int videoLength, final Handler handler, final Message message) {
		Logger.logInfoWithTag(TAG, "get_video_ad,图片广告请求:");
		// Passes maxTime 0; for a video-position request, that 0 is both signed and sent as
		// max_time.
		requestVideoAdDetail(type, 0, uid, price, videoLength, handler, message);
	}

	/**
	 * 向后台请求广告接口
	 * 
	 * @param type
	 * @param maxTime
	 * @param uid
	 * @param price
	 * @param videoLength
	 * @param handler
	 * @param message
	 */
	public static void requestVideoAdDetail(AdPosition type, int maxTime,
			int uid, String price, int videoLength, final Handler handler,
			final Message message) {
		Logger.logInfoWithTag(TAG, "get_video_ad 视频广告,请求:");

		// One timestamp feeds the scrambled string, the UUID and the timestamp parameter, so all
		// three agree within this request.
		long timeStamp = System.currentTimeMillis();
		String timeStampStr = makeTimestampStr(timeStamp);

		String signSource = "";
		RequestParams params = new RequestParams();
		// Only these two positions fill the sign source. The video form includes maxTime and the
		// game-image form omits it. Both append the constant 3, which is also sent as os_platform,
		// and both encrypt the price the same way as the price parameter.
		if (type == AdPosition.AD_POS_VIDEO) {
			signSource = type.getValue() + getDeviceModel() + getImei() + maxTime + uid + 3
					+ CryptoUtils.encrypt(price) + makeUuid(timeStamp)
					+ timeStampStr + videoLength;			
			params.put("max_time", maxTime);
		} else if (type == AdPosition.AD_POS_GAME_IMAGE) {
			signSource = type.getValue() + getDeviceModel() + getImei() + uid + 3
					+ CryptoUtils.encrypt(price) + makeUuid(timeStamp)
					+ timeStampStr + videoLength;
		}
		
		String md5Str = md5Hex(signSource);

		// The parameters repeat the signed fields, with uid sent as num and videoLength as
		// video_id; timestamp is sent as raw milliseconds, while the sign used the scrambled form.
		params.put("ad_type", type.getValue());
		params.put("device_model", getDeviceModel());
		params.put("imei", getImei());
		params.put("num", uid);
		params.put("os_platform", 3);
		params.put("price", CryptoUtils.encrypt(price));
		params.put("pv_id", makeUuid(timeStamp));
		params.put("timestamp", timeStamp);
		params.put("video_id", videoLength);
		params.put("sign", md5Str);
		
		Logger.logInfoWithTag(TAG, "sign:" + md5Str);
		Logger.logInfoWithTag(TAG, "signStr:" + signSource);

		GetVideoAdCallback handler2 = new GetVideoAdCallback(AppConfig.bidUrl,
				params, message, handler);
		ApiClient.getAsync(AppConfig.bidUrl, params, handler2);
	}

	/**
	 * 游戏广告展现上报
	 * 
	 * @param adId
	 * @param type
	 * @param dealPrice
	 * @param payMentype
	 * @param pvId
	 * @param ref
	 * @param playStatus
	 * @param videoLen
	 * @param handler
	 * @param message
	 */
	public static void displayGameAd(int adId, AdPosition type,
			String dealPrice, int payMentype, String pvId, String ref,
			PlayState playStatus, int videoLen, final Handler handler,
			final Message message) {
		Logger.logInfoWithTag(TAG, "display_game_ad start");
		// Game-ad display reports use the same request as video-ad display reports.
		displayVideoAd(adId, type, dealPrice, payMentype, pvId, ref,
				playStatus, videoLen, handler, message);
	}
	
	/**
	 * 视频广告展现上报
	 * 
	 * @param adId
	 * @param type
	 * @param dealPrice
	 * @param payMentype
	 * @param pvId
	 * @param ref
	 * @param playStatus
	 * @param videoLen
	 * @param handler
	 * @param message
	 */
	public static void displayVideoAd(int adId, AdPosition type,
			String dealPrice, int payMentype, String pvId, String ref,
			PlayState playStatus, int videoLen, final Handler handler,
			final Message message) {
		Logger.logInfoWithTag(TAG, "display_video_ad start");
		RequestParams params = new RequestParams();

		long timeStamp = System.currentTimeMillis();
		// formatDate(date) is called twice on this one Date, for the sign and for the time
		// parameter, so both strings match to the second.
		Date date = new Date();
		String timeStampStr = makeTimestampStr(timeStamp);

		// Starting from a string literal makes + join adId and the position value as text rather
		// than add them. The field order is fixed: id, position, price, IMEI, payment type, pv id,
		// ref, play state, time, scrambled timestamp, video length.
		String signSource = ""
				+ adId + type.getValue() + dealPrice + getImei() + payMentype
				+ pvId + ref + playStatus.getValue() + formatDate(date)
				+ timeStampStr + videoLen;

		// The play state is sent as status and is signed between ref and the formatted time.
		params.put("status", playStatus.getValue());

		String md5Str = md5Hex(signSource);

		params.put("ad_id",adId);
		params.put("ad_type", type.getValue());
		params.put("deal_price", dealPrice);
		params.put("imei", getImei());
		params.put("payment_type", payMentype);
		params.put("pv_id", pvId);
		params.put("ref", ref);
		params.put("time", formatDate(date));
		params.put("timestamp", timeStamp);
		params.put("video_id", videoLen);
		params.put("sign", md5Str);

		DisplayVideoAdCallback handler2 = new DisplayVideoAdCallback(
				AppConfig.impUrl, params, message, handler);
		ApiClient.getAsync(AppConfig.impUrl, params, handler2);

	}

	/**
	 * ClickVideoAd(adId, adType, dealPrice, payType, pvId,
	 * referer,videoLength,timestamp,sign)
	 * 
	 * @param adId
	 * @param type
	 * @param dealPrice
	 * @param payMenType
	 * @param pvId
	 * @param ref
	 * @param videoLen
	 * @param handler
	 * @param message
	 */
	public static void reportAdDeal(int adId, AdPosition type,
			String dealPrice, int payMenType, String pvId, String ref,
			int videoLen, final Handler handler, final Message message) {
		// Signs the same fields as the display report, without the play state, and sends the time
		// both as formatted text and as raw milliseconds.
		long timeStamp = System.currentTimeMillis();
		Date date = new Date();
		String timeStampStr = makeTimestampStr(timeStamp);

		String signSource = ""
				+ adId + type.getValue() + dealPrice + getImei() + payMenType
				+ pvId + ref + formatDate(date) + timeStampStr + videoLen;

		String md5Str = md5Hex(signSource);

		RequestParams params = new RequestParams();

		params.put("ad_id", adId );
		params.put("ad_type",  type.getValue());
		params.put("deal_price", dealPrice );
		params.put("imei", getImei() );
		params.put("payment_type", payMenType);
		params.put("pv_id", pvId );
		params.put("ref", ref);
		params.put("time", formatDate(date));
		params.put("timestamp", timeStamp);
		params.put("video_id", videoLen );
		params.put("sign", md5Str );

		// ClickVideoAdCallback is given handler before message, the reverse order of the other
		// callbacks.
		ClickVideoAdCallback handler2 = new ClickVideoAdCallback(
				AppConfig.clickUrl, params, handler, message);
		ApiClient.getAsync(AppConfig.clickUrl, params, handler2);
	}

	public static void addVideoPlayerNumber(String videoUid) {
		RequestParams params = new RequestParams();
		// Identifies the device by makeAndroidId rather than the IMEI, sent under the imei key;
		// the id is computed a second time for the log line.
		String imei = makeAndroidId();
		Log.i(TAG, "新增播放次数，makeAndroidId() = " + makeAndroidId());
		params.put("imei", imei);
		params.put("videoUid", videoUid);
		// No Handler is passed here, so the caller receives no result of this request.
		AddVideoPlayerNumberCallback handler2 = new AddVideoPlayerNumberCallback(
				AppConfig.addVideoPlayerNumberUrl, params);
		Log.i(TAG, "addVideoPlayerNumber,请求");
		ApiClient.getAsync(AppConfig.addVideoPlayerNumberUrl, params, handler2);
	}

	/**
	 * Appends device, callback, pv id, payment type, price and a verify code to baseTdUrl.
	 * dealPrice must arrive encrypted, because it is decrypted and parsed as an int; a non-numeric
	 * result throws NumberFormatException.
	 */
	public static String buildTdUrl(String baseTdUrl, String callbackUrl,
			String dealPrice, PricingModel paymentType2, String pvidSeed,
			int pvid3) {
		String price = dealPrice;
		/*
		 * 校验码由报价、支付类型以及pvid的部分字符生成
		 */

		long timestamp = System.currentTimeMillis();
		// The string prefix keeps a null IMEI from throwing; the hash is upper-cased again where
		// it is appended.
		String deviceIdMd5 = md5Hex(("" + getImei()).toUpperCase());
		String paymentType = CryptoUtils.encrypt(paymentType2.getValue() + "");
		// pvid3 and pvidSeed are joined with an underscore, e.g. 7 and "ab" give "7_ab", and the
		// result is then encrypted.
		String pvidTmp = pvid3 + "_" + pvidSeed;
		pvidTmp = CryptoUtils.encrypt(pvidTmp);
		String decryptedPrice = CryptoUtils.decrypt(price);
		int priceInt = Integer.parseInt(decryptedPrice);
		String pvidTmp2 = "";
		// An even price keeps the characters at even indexes of the encrypted pvid, and an odd
		// price keeps the odd indexes, e.g. "abcdef" gives "ace" for price 4 and "bdf" for price
		// 5.
		if (priceInt % 2 == 0) {
			for (int i = 0; i < pvidTmp.length(); i++) {
				int remainder = i % 2;
				if (remainder == 0) {
					pvidTmp2 += pvidTmp.charAt(i);
				}
			}
		} else {
			for (int i = 0; i < pvidTmp.length(); i++) {
				int remainder = i % 2;
				if (remainder != 0) {
					pvidTmp2 += pvidTmp.charAt(i);
				}
			}
		}

		// The verify code hashes the still-encrypted price, the encrypted payment type and the
		// halved pvid, in that order.
		String sign = md5Hex(price + paymentType + pvidTmp2);

		String encodedCallbackUrl;
		try {
			// Percent-encoding keeps the callback URL's own ? and & from splitting the outer
			// query.
			encodedCallbackUrl = URLEncoder.encode(callbackUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuffer tdUrlBuffer = new StringBuffer();
		// If the base already has a query, & joins the new parameters unless the base ends with ?
		// or &; otherwise ? starts the query. For example, "x?a=1" gets "&androidid_md5=" and "x"
		// gets "?androidid_md5=".
		if (baseTdUrl.contains("?")) {
			tdUrlBuffer.append(baseTdUrl)
					.append(baseTdUrl.endsWith("?") || baseTdUrl.endsWith("&") ? "" : "&")
					.append("androidid_md5=")
					.append(deviceIdMd5.toUpperCase()).append("&callback_url=")
					.append(encodedCallbackUrl).append("&pvid=").append(pvidTmp)
					.append("&paymentType=").append(paymentType)
					.append("&dealprice=").append(price).append("&verifyCode=")
					.append(sign);
		} else {
			tdUrlBuffer.append(baseTdUrl).append("?androidid_md5=")
					.append(deviceIdMd5.toUpperCase()).append("&callback_url=")
					.append(encodedCallbackUrl).append("&pvid=").append(pvidTmp)
					.append("&paymentType=").append(paymentType)
					.append("&dealprice=").append(price).append("&verifyCode=")
					.append(sign);
		}

		Logger.logInfoWithTag(TAG, "tdUrl=" + tdUrlBuffer);
		Logger.logInfoWithTag(TAG, "price=" + price + ",paymentType="
				+ paymentType + ",pvidTmp2=" + pvidTmp2);
		Logger.logInfoWithTag(TAG, "pvid=" + pvidTmp + ",verifyCode=" + sign
				+ ",idfa_md5=" + deviceIdMd5.toUpperCase());

		return tdUrlBuffer.toString();
	}

	/**
	 * 设备型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		String device_model = "";
		Build v = new Build();
		device_model = v.MODEL;
		Logger.logInfoWithTag(TAG, "Device_model=" + device_model);

		return device_model;
	}

	/**
	 * 设备IMEI
	 * 
	 * @return
	 */
	public static String getImei() {
		// Reads the device id from the application's phone service on every call, once for the log
		// and once for the result.
		TelephonyManager mTelephonyManager = (TelephonyManager) KuaiKanApplication
				.getInstance().getSystemService("phone");
		Logger.logInfoWithTag(TAG, "Imei=" + mTelephonyManager.getDeviceId());
		return mTelephonyManager.getDeviceId();
	}

	/**
	 * Builds the pv id as a UUID from the timestamp and from hashes of the device id and SIM
	 * serial, read fresh from the phone service.
	 */
	private static String makeUuid(long timeStamp) {
		TelephonyManager mTelephonyManager = (TelephonyManager) KuaiKanApplication
				.getInstance().getSystemService("phone");
		String deviceId = "" + mTelephonyManager.getDeviceId();
		String deviceSerial = "" + mTelephonyManager.getSimSerialNumber();
		String androidId = ""
				+ Settings.Secure.getString(
						KuaiKanApplication.getInstance().getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The device id hash moves into the upper 32 bits and the SIM serial hash is ORed in; the
		// string prefixes let null values hash as text.
		long highBits = (long) deviceId.hashCode() << 32;
		long combined = deviceSerial.hashCode();
		combined = highBits | combined;
		// The timestamp fills the most significant 64 bits, so the same device yields a new UUID
		// each millisecond.
		UUID uuid = new UUID(timeStamp, combined);

		String uuidStr = uuid.toString();

		Logger.logInfoWithTag(TAG, "uuid=" + uuidStr + ",uuid size ="
				+ uuidStr.length());

		return uuidStr;
	}

	/**
	 * Keeps every other digit of the timestamp: an even value keeps indexes 0, 2, 4 and so on, and
	 * an odd value keeps 1, 3, 5 and so on. For example, 1234 keeps "13" and 12345 keeps "24".
	 */
	private static String makeTimestampStr(long timestamp) {
		String result = "";
		String timestampStr = "" + timestamp;
		if (timestamp % 2 == 0) {
			for (int i = 0; i < timestampStr.length(); i++) {
				int remainder = i % 2;
				if (remainder == 0)
					result += timestampStr.charAt(i);
			}
		} else {
			for (int i = 0; i < timestampStr.length(); i++) {
				int remainder = i % 2;
				if (remainder == 1)
					result += timestampStr.charAt(i);
			}
		}
		Logger.logInfoWithTag(TAG, "timestamp=" + timestamp + ",timestampStr="
				+ result);
		return result;
	}

	/**
	 * Hashes the UTF-8 bytes and prints each byte as two lowercase hex digits, so the result is
	 * always 32 characters long; both the input and the output are logged.
	 */
	public static String md5Hex(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);

		for (byte b : hash) {
			// Masking turns a signed byte such as -1 into 255, and values below 0x10 get a leading
			// 0, e.g. 0x0a becomes "0a".
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}
		Logger.logInfoWithTag(TAG, "string=" + string + ",hex.toString()="
				+ hex.toString());
		return hex.toString();
	}

	public static String formatDate(Date date) {
		String str = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		String dateStr = sdf.format(date);
		Logger.logInfoWithTag(TAG, dateStr);
		return dateStr;
	}
	
	/**
	 * 生成android id.
	 */
	public static String makeAndroidId() {
		// Builds a 15-digit string: the fixed prefix 35, then the last digit of the length of each
		// of 13 Build fields in a fixed order. For example, a MODEL of 12 characters adds 2, so
		// repeated calls on one device give the same value.
		String androidId = "35";
		androidId += (Build.BOARD.length() % 10);
		androidId += (Build.BRAND.length() % 10);
		androidId += (Build.CPU_ABI.length() % 10);
		androidId += (Build.DEVICE.length() % 10);
		androidId += (Build.DISPLAY.length() % 10);
		androidId += (Build.HOST.length() % 10);
		androidId += (Build.ID.length() % 10);
		androidId += (Build.MANUFACTURER.length() % 10);
		androidId += (Build.MODEL.length() % 10);
		androidId += (Build.PRODUCT.length() % 10);
		androidId += (Build.TAGS.length() % 10);
		androidId += (Build.TYPE.length() % 10);
		androidId += (Build.USER.length() % 10);
		return androidId;
	}

}
