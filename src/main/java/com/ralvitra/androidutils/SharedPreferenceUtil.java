/*
 * Wraps one private SharedPreferences file, named from the package name plus a fixed suffix,
 * behind static getters and setters that share a single cached instance and Editor. init must run
 * before any other call, or the static fields are still null. Every setter commits synchronously,
 * and doubles are stored as strings.
 */
package com.ralvitra.androidutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	private static SharedPreferences settings;
	private static SharedPreferences.Editor editor;
	
	private final static String n_name = "android_utils_save";//存储的文件名
	
	// 获得文件存储所用的参数及类型
	public static void init(Context context) {
		// Only the first call opens the file; later calls, even with another Context, keep using
		// it.
		if (settings == null) {
			settings = context.getSharedPreferences(
					context.getPackageName() + n_name, Context.MODE_PRIVATE);
			editor = settings.edit();
		}
	}
	
	// 清除SharedPreferences数据
	public static void clear() {
		// Removes every key in the file, not just one, and writes the change at once.
		editor.clear();
		editor.commit();
	}
	
	// 获得文件中存储的boolean值
	public static boolean getBoolean(String lable, boolean defVal) {
		return settings.getBoolean(lable, defVal);
	}

	// 获得文件中存储的double值
	public static double getDouble(String lable, double defVal) {
		// Reads the string written by putDouble, so 1.5 comes back from "1.5"; an absent key
		// returns defVal.
		String str_double = settings.getString(lable, null);
		if (str_double != null)
			return Double.parseDouble(str_double);
		else
			return defVal;
	}

	// 获得文件中存储的float值
	public static float getFloat(String lable, float defVal) {
		return settings.getFloat(lable, defVal);
	}

	// 获得文件中存储的int值
	public static int getInt(String lable, int defVal) {
		try {
			// On failure, such as the key holding a non-int value, this returns defVal.
			return settings.getInt(lable, defVal);
		} catch (Exception e) {
			e.printStackTrace();
			return defVal;
		}
	}

	// 获得文件中存储的long值
	public static long getLong(String lable, long defVal) {
		return settings.getLong(lable, defVal);
	}

	// 获得文件中存储的String值
	public static String getString(String lable, String defVal) {
		return settings.getString(lable, defVal);
	}
		
	// 存储boolean类型值变量
	public static void putBoolean(String lable, Boolean bol_var) {
		// bol_var is unboxed here, so a null value throws NullPointerException.
		editor.putBoolean(lable, bol_var);
		editor.commit();
	}

	// 存储double类型值变量
	public static void putDouble(String lable, double var) {
		// The value is stored as text, so read it back with getDouble, which parses that text.
		editor.putString(lable, String.valueOf(var));
		editor.commit();
	}

	// 存储float类型值变量
	public static void putFloat(String lable, float var) {
		editor.putFloat(lable, var);
		editor.commit();
	}

	// 存储Int类型值变量
	public static void putInt(String lable, int var) {
		editor.putInt(lable, var);
		editor.commit();
	}

	// 存储long类型值变量
	public static void putLong(String lable, long var) {
		editor.putLong(lable, var);
		editor.commit();
	}

	// 存储String类型值变量
	public static void putString(String lable, String str_var) {
		editor.putString(lable, str_var);
		editor.commit();
	}
	
	public static void remove(String key) {
		editor.remove(key);
		editor.commit();
	}
}
