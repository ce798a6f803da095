/*
 * Each entry counts by its byte length, so the 8 MB cap limits the total bytes held; LruCache
 * handles eviction and its own locking.
 */
package com.syvotro.android.image_loader.get_image_data.cache;

import android.util.LruCache;

/**
 * Image bytes in memory, up to 8 MB, least recently used dropped first. The encrypt flags are
 * not used: the bytes are kept as given.
 */
public class ByteMemoryLruCache {
    private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    public byte[] get(String key, boolean decrypt) {
        return cache.get(key);
    }

    public void put(String key, byte[] data, boolean encrypt) {
        cache.put(key, data);
    }
}
