// Stand-in for the Umeng push SDK's PushAgent. No push service: it keeps the alias it was given.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.proguard.k;

import org.json.JSONException;

/**
 * 推送代理
 */
public class PushAgent {

	private static PushAgent instance;

	private String alias;
	private String aliasType;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/**
	 * 设置别名。The SDK declares both exceptions; the stand-in only keeps the pair.
	 */
	public synchronized void addAlias(String alias, String type) throws k.e, JSONException {
		this.alias = alias;
		this.aliasType = type;
	}
}
