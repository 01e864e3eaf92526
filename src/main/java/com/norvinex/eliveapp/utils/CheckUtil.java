/*
 * Validates phone-number strings.
 */
package com.norvinex.eliveapp.utils;

import android.text.TextUtils;

/**
 * 校验工具类
 *
 */
public class CheckUtil {
	public static boolean isMobile(String mobile) {
		// The whole string must be 1, then 3, 5 or 8, then nine digits; 13812345678 passes, and
		// null or empty returns false.
		String regex = "[1][358]\\d{9}";

		if (TextUtils.isEmpty(mobile)) {
			return false;
		} else {
			return mobile.matches(regex);
		}
	}
}
