/*
 * Wraps one private SharedPreferences file, opened by name or by a string resource holding the
 * name, with typed get, put and remove helpers. The *Res variants resolve the key from a string
 * resource and then call the plain String-key method. Every write opens an editor and commits it
 * synchronously.
 */
package com.dratelor.kkyouxi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class SharedPrefs {
	private Context context = null;
	private SharedPreferences prefs = null;

	/**
	 * 带有参数name的构造函数，name为不同配置文件的名称
	 */
	public SharedPrefs(Context ctx, String name) {
		context = ctx;
		// MODE_PRIVATE keeps the file readable only by this app.
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * 带有参数resId的构造函数，resId为不同配置文件名称的资源id
	 */
	public SharedPrefs(Context ctx, int resId) {
		this(ctx, ctx.getString(resId));
	}

	/**
	 * 得到一个SP的对象
	 */
	public SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * 向配置文件中写一个字符串
	 */
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes on the calling thread and returns whether it succeeded; that result is
		// discarded here, as in every put method.
		editor.commit();
	}
	
	public void putLong(String key, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 向配置文件中写一个字符串，key的值通过资源id传入
	 */
	public void putStringRes(int keyResId, String value) {
		putString(context.getString(keyResId), value);
	}

	/**
	 * 向配置文件中写一个布尔型的值
	 */
	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 向配置文件中写一个布尔型的值，key的值通过资源id传入
	 */
	public void putBooleanRes(int keyResId, boolean value) {
		putBoolean(context.getString(keyResId), value);
	}

	/**
	 * 得到一个字符串的值，类型不符时抛出ClassCastException
	 */
	public String getString(String key, String defValue)
			throws ClassCastException {
		// Throws ClassCastException if the key holds another type; defValue is returned only when
		// the key is absent.
		return prefs.getString(key, defValue);
	}
	
	/**
	 * 得到一个长整型的值，类型不符时抛出ClassCastException
	 */
	public long getLong(String key, long defValue)
			throws ClassCastException {
		return prefs.getLong(key, defValue);
	}

	/**
	 * 得到一个字符串的值，类型不符时抛出ClassCastException，key的值通过资源id传入
	 */
	public String getStringRes(int keyResId, String defValue)
			throws ClassCastException {
		return getString(context.getString(keyResId), defValue);
	}

	/**
	 * 得到一个布尔型的值，类型不符时抛出ClassCastException
	 */
	public boolean getBoolean(String key, boolean defValue)
			throws ClassCastException {
		return prefs.getBoolean(key, defValue);
	}

	/**
	 * 得到一个布尔型的值，类型不符时抛出ClassCastException，key的值通过资源id传入
	 */
	public boolean getBooleanRes(int keyResId, boolean defValue)
			throws ClassCastException {
		return getBoolean(context.getString(keyResId), defValue);
	}

	/**
	 * 从当前配置文件中删除一个配置项
	 */
	public void remove(String key) {
		// Checking contains first avoids opening and committing an editor when the key is absent.
		if (prefs.contains(key)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(key);
			editor.commit();
		}
	}

	/**
	 * 从当前配置文件中删除一个配置项,key的值通过资源id传入
	 */
	public void removeRes(int keyResId) {
		remove(context.getString(keyResId));
	}

}
