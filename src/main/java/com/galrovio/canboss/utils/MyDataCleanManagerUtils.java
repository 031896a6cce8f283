/*
 * Measures and empties the internal and external cache folders. Both are walked recursively, and
 * the folders themselves are kept.
 */
package com.galrovio.canboss.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its size, shown before it is cleared, and clearing it.
 */
public class MyDataCleanManagerUtils {

    /** The size of the internal and external cache folders, as "0K", "12.50KB", "3.20MB"… */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when no external storage is available, and sizeOf
        // counts that as 0 bytes. For example, 1536 bytes gives 1.5 kb and so "1.50KB".
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale. Each unit is
        // used up to 1024 before moving to the next.
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // Also covers a missing folder; a directory whose listing fails counts as 0 because
        // listFiles returns null.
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

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before delete is called, because File.delete fails on a
                // directory that still has contents. Failed deletes are not reported.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
