/*
 * Measures and empties the internal and external cache directories together. sizeOf walks each
 * tree adding up file lengths, and getFormatSize turns the byte total into short text.
 * clearAllCache deletes everything inside both directories but keeps the directories themselves.
 */
package com.norvinex.eliveapp.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存: the size and the clearing of the app's cache directories (internal and external).
 */
public class DataCleanManager {

    /** The size of the cache, e.g. "0K", "12.50KB", "3.20MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null, which sizeOf counts as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContent(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child is emptied before its own delete, since File.delete fails on a non-empty
            // directory. For a plain file, listFiles gives null and the recursion returns at once.
            deleteContent(child);
            child.delete();
        }
    }

    static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Under 1024 bytes this reads "0K". 1536 bytes gives "1.50KB", and 5242880 bytes gives
        // 5120 KB, then "5.00MB". TB is the largest unit.
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        while (kiloByte >= 1024 && unit < units.length - 1) {
            kiloByte /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", kiloByte, units[unit]);
    }
}
