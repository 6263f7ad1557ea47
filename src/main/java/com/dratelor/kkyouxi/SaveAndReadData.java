/*
 * Stores strings and booleans in the app-private "localprefs" SharedPreferences file and reads
 * them back. Every method opens the file by name, and each write is saved with commit(), whose
 * result is ignored.
 */
package com.dratelor.kkyouxi;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveAndReadData {
	private Context context;

	public SaveAndReadData(Context context) {
		super();
		this.context = context;
	}

	public void saveString(String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("localprefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void saveBoolean(String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences("localprefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public String getString2(String key) {
		SharedPreferences sp = context.getSharedPreferences("localprefs", Context.MODE_PRIVATE);
		// A missing key returns an empty string.
		return sp.getString(key, "");
	}

	public boolean getBoolean2(String key) {
		SharedPreferences sp = context.getSharedPreferences("localprefs", Context.MODE_PRIVATE);
		// A missing key returns false.
		return sp.getBoolean(key, false);
	}

}
