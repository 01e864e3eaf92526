package com.norvinex.eliveapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's token and id, and the settings, kept in the app's preferences.
 */
public class StorageUtil {

    private static final String PREFS = "eliveapp";
    private static final String TOKEN_ID = "token_id";
    private static final String USER_ID = "user_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored token, or "" when nobody is signed in. */
    public static String getTokenId(Context context) {
        return prefs(context).getString(TOKEN_ID, "");
    }

    public static void saveTokenId(Context context, String tokenId) {
        prefs(context).edit().putString(TOKEN_ID, tokenId).apply();
    }

    public static void deteteTokenId(Context context) {
        prefs(context).edit().remove(TOKEN_ID).apply();
    }

    /** The stored user id, or "" when nobody is signed in. */
    public static String getUserId(Context context) {
        return prefs(context).getString(USER_ID, "");
    }

    public static void saveUserId(Context context, String userId) {
        prefs(context).edit().putString(USER_ID, userId).apply();
    }

    public static void deteteUserId(Context context) {
        prefs(context).edit().remove(USER_ID).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
