/*
 * Holds the login token in a static field alongside the response codes. It keeps the token in step
 * with SelfAppContext.TOKEN and the stored "token" preference.
 */
package com.yd.hday.util;

import android.content.Context;
import android.text.TextUtils;

import com.alsabex.base.SelfAppContext;

public class Constant {
	public static String TOKEN = "";
	public static final int CODESUCCESS = 1;
	public static final int CODEERROR = 0;
	public static final int CODETOKENERROR = -8;
	public static final int CODENORIGISTER = 301;
	
	public static boolean isOnLine()
	{
		// An empty TOKEN, which clearLoginToken sets, counts as logged out.
		return !TextUtils.isEmpty(TOKEN);
	}
	
	/**
	 * 清除Token
	 */
	public static void clearLoginToken(Context mCon) {
		TOKEN = "";
		SelfAppContext.TOKEN = "";
		SPUtils.getInstance(mCon).remove("token");
	}

	/**
	 * 保存Token
	 */
	public static void saveLoginToken(Context mCon) {
		// Copies from SelfAppContext.TOKEN, so that value must be set first. The old stored entry
		// is removed before the new one is written.
		TOKEN = SelfAppContext.TOKEN;
		SPUtils.getInstance(mCon).remove("token");
		SPUtils.getInstance(mCon).putString("token", TOKEN);
	}
}
