package com.norvinex.eliveapp.utils;

import com.norvinex.eliveapp.BuildConfig;

/**
 * 版本更新
 */
public class UpdateUtil {

    /** The version code of the installed app, to compare with the server's. */
    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
