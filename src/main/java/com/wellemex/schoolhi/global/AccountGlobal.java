/*
 * Keeps the current user and school in memory and mirrors each to shared storage as JSON, under
 * the keys "user" and "school". Getters load lazily from storage on the first call. Setters write
 * storage before updating the field, and a null argument deletes the stored entry. All four
 * methods are static synchronized, so they share the class lock.
 */
package com.wellemex.schoolhi.global;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellemex.schoolhi.common.util.MyShared;
import com.wellemex.schoolhi.model.School;
import com.wellemex.schoolhi.model.User;

public class AccountGlobal {
	
	private static User user;
	
	/**
	 * 获取当前用户数据共享缓存
	 * 
	 * @param ctx
	 * @return
	 */
	public static synchronized User getUser(Context ctx) {
		// Once a value is cached, storage is not read again.
		if (user == null) {
			String json = MyShared.getString(ctx, "user");
			if (json != null) {
				try {
					// A parse failure is only printed and the field stays null, so the next call
					// retries the read and may return null again.
					user = JSONObject.parseObject(json, User.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return user;
	}
	
	/**
	 * 设置用户全局共享
	 * 
	 * @param ctx
	 * @param u
	 */
	public static synchronized void setUser(Context ctx, User u) {
		if (u != null) {
			MyShared.putString(ctx, "user", JSON.toJSONString(u));
		    Log.i("info", "user saved");
		} else {
			MyShared.remove(ctx, "user");
		}
		user = u;
	}
	
	private static School school;
	
	/**
	 * 获取当前学校数据共享缓存
	 * 
	 * @param ctx
	 * @return
	 */
	public static synchronized School getSchool(Context ctx) {
		if (school == null) {
			String json = MyShared.getString(ctx, "school");
			if (json != null) {
				try {
					school = JSONObject.parseObject(json, School.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return school;
	}
	
	/**
	 * 设置学校全局共享
	 * 
	 * @param ctx
	 * @param s
	 */
	public static synchronized void setSchool(Context ctx, School s) {
		if (s != null) {
			MyShared.putString(ctx, "school", JSON.toJSONString(s));
		} else {
			MyShared.remove(ctx, "school");
		}
		school = s;
	}
}
