package com.norvinex.eliveapp.utils;

import android.text.TextUtils;

/**
 * 校验工具类
 *
 */
public class CheckUtil {
	public static boolean isMobile(String mobile) {
		boolean b = false;

		// Whole string must be 11 digits: 1, then 3/5/8, nine more.
		String s = "[1][358]\\d{9}";

		if (TextUtils.isEmpty(mobile)) {
			return false;
		} else {
			b = mobile.matches(s);
			return b;
		}
	}
}
