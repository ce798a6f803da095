/*
 * Sizes and empties the app's internal and external cache directories. Both methods walk the two
 * trees recursively. Clearing removes everything inside but keeps the directories themselves.
 */
package com.syvotro.android.boot.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The size of the app's cache directories, and clearing them.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public String getTotalCacheSize(Context context) {
        // getExternalCacheDir can be null without external storage; size and delete both count
        // null as empty.
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        // In SettingPiece's units: it writes "0K" once the cache is cleared.
        if (size == 0) {
            return "0K";
        } else if (size < 1024 * 1024) {
            // Binary units with one decimal: 1536 bytes gives 1.5, shown as "1.5K", and 3,145,728
            // bytes gives "3.0M".
            return String.format(Locale.CHINA, "%.1fK", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fM", size / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.1fG", size / (1024.0 * 1024 * 1024));
    }

    public void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable directory, which is then counted as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /** Empties the directory, keeping it. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recursing first leaves a subdirectory empty before its own delete, which would
                // fail on a directory that still has contents.
                delete(child);
                child.delete();
            }
        }
    }
}
