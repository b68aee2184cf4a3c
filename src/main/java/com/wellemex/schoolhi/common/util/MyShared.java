/*
 * Reads and writes single values in the app's private SharedPreferences file, which is named after
 * the package. Every method shares this one store, keyed by containerKey. A missing key reads as 0
 * for numbers and as null for strings and string sets. Writes use commit, which saves before
 * returning; its success flag is ignored. Doubles are kept as text because SharedPreferences has
 * no double type.
 */
package com.wellemex.schoolhi.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class MyShared {

	/**
	 * 读取常量信息
	 * 
	 * @param context
	 * @param containerKey
	 * @return
	 */
	public static double getDouble(Context context, String containerKey) {
		// Each call fetches the preferences object again; Android caches it by name, so repeated
		// calls are cheap.
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		String val = sharedPreferences.getString(containerKey, null);
		// Parses the text that putDouble wrote, so "2.5" gives 2.5. A missing key gives 0, and a
		// non-numeric string stored under the key throws NumberFormatException.
		return val == null ? 0 : Double.parseDouble(val);
	}

	/**
	 * 读取常量信息
	 * 
	 * @param containerKey
	 * @return
	 */
	public static String getString(Context context, String containerKey) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreferences.getString(containerKey, null);
	}

	/**
	 * 读取常量信息
	 * 
	 * @param containerKey
	 * @return
	 */
	public static int getInt(Context context, String containerKey) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// If the key holds a different type, such as a string, the read throws ClassCastException
		// instead of returning 0.
		return sharedPreferences.getInt(containerKey, 0);
	}
	/**
	 * 读取常量信息（报文）
	 * 
	 * @param containerKey
	 * @return
	 */
	public static  Set<String> getStringSet(Context context, String containerKey) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreferences.getStringSet(containerKey, null);
	}
	
	/**
	 * 读取常量信息
	 * 
	 * @param containerKey
	 * @return
	 */
	public static Long getLong(Context context, String containerKey) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// The primitive result is boxed into Long, so a missing key gives 0, not null.
		return sharedPreferences.getLong(containerKey, 0);
	}

	/**
	 * 写入常量信息
	 * 
	 * @param containerKey
	 * @param value
	 */
	public static void putLong(Context context, String containerKey, long value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(containerKey, value);
		// commit blocks the calling thread until the write is saved.
		editor.commit();
	}

	public static void putDouble(Context context, String containerKey, double value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// "" + value uses Double's text form: 2.5 becomes "2.5" and 1e10 becomes "1.0E10", and
		// getDouble parses both back.
		editor.putString(containerKey, "" + value);
		editor.commit();
	}

	/**
	 * 写入常量信息
	 * 
	 * @param containerKey
	 * @param value
	 */
	public static void putString(Context context, String containerKey, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Storing null removes the key, so getString then returns null, the same as for a missing
		// key.
		editor.putString(containerKey, value);
		editor.commit();
	}

	/**
	 * 写入常量信息
	 * 
	 * @param containerKey
	 * @param value
	 */
	public static void putInt(Context context, String containerKey, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(containerKey, value);
		editor.commit();
	}
	
	/**
	 * 写入常量信息（报文）
	 * 
	 * @param containerKey
	 * @param strSet
	 */
	public static void putStringSet(Context context, String containerKey, Set<String> strSet) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putStringSet(containerKey, strSet);
		editor.commit();
	}

	public static void remove(Context context, String containerKey) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Removes the key whatever type it was stored as; later reads return their missing-key
		// defaults.
		editor.remove(containerKey);
		editor.commit();

	}
}
