/*
 * Tracks phone calls from broadcasts. An outgoing-call broadcast only clears callStarted and logs
 * the dialed number, while any other broadcast reads the current call state from TelephonyManager.
 * Ringing raises the shared AppConfig.callSystemProgram flag and stores the caller's number;
 * off-hook and idle only log, and only while callStarted is true.
 */
package com.dratelor.kkyouxi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dratelor.kkyouxi.utils.AppConfig;

public class PhoneBroadcastReceiver extends BroadcastReceiver {
	private final static String TAG = "message";
	/**
	 * Static, so the values carry over between separate onReceive calls.
	 */
	private static boolean callStarted = false;
	private static String incomingNumber = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			callStarted = false;
			String phoneNumber = intent
					.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			Log.i(TAG, "call OUT:" + phoneNumber);
		} else {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			switch (tm.getCallState()) {
			case TelephonyManager.CALL_STATE_RINGING:
				AppConfig.callSystemProgram = true;

				// If phone state "Rininging"
				incomingNumber = intent.getStringExtra("incoming_number");
				Log.i(TAG, "RINGING :" + incomingNumber);
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (callStarted) {
					Log.i(TAG, "incoming ACCEPT :" + incomingNumber);
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				if (callStarted) {
					Log.i(TAG, "incoming IDLE");
				}
				break;
			}

		}

	}
}
