/*
 * Two-level cache of image bytes. Lookups try memory first, then a disk cache in the imageCache
 * folder under the app's root directory. Saves write to both levels with the same encrypt flag.
 */
package com.syvotro.android.image_loader.get_image_data.gateway;

import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.image_loader.get_image_data.cache.ByteDiskLruCache;
import com.syvotro.android.image_loader.get_image_data.cache.ByteMemoryLruCache;

import java.io.File;

public class CacheImageDataGateway implements ImageDataGateway{

    /**
     * Passed to the disk cache as its version number.
     */
    private static final int APP_VERSION = 4;

    private ByteMemoryLruCache memoryLruCache = new ByteMemoryLruCache();
    private ByteDiskLruCache diskLruCache =
            new ByteDiskLruCache(new File(Files.getInstance().getRootDir(), "imageCache"), APP_VERSION);

    @Override
    public byte[] getImage(String url) {
        return getImage(url, false);
    }

    public byte[] getImage(final String url, final boolean decrypt) {
        // A memory hit skips the disk. A disk hit is not copied back into memory.
        byte[] data = memoryLruCache.get(url, decrypt);
        if (data != null) {
            return data;
        }

        data = diskLruCache.get(url, decrypt);
        if (data != null) {
            return data;
        }

        // Returns null when both levels miss.
        return data;
    }

    public void saveCache(String url, byte[] data) {
        saveCache(url, data, false);
    }

    public void saveCache(String url, byte[] data, boolean needEncrypt){
        // A null url, null data or empty data is ignored, so an empty array is never cached.
        if (url == null || data == null || data.length <= 0) {
            return;
        }
        memoryLruCache.put(url, data, needEncrypt);
        diskLruCache.put(url, data, needEncrypt);
    }
}
