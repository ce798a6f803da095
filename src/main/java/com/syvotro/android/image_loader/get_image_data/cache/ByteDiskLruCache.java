/*
 * Keeps one file per key in a folder named by the app version, so another version's files are
 * never read. put writes a .tmp file and renames it into place. get reads only complete files,
 * giving null when a file is absent or unreadable.
 */
package com.syvotro.android.image_loader.get_image_data.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Image bytes on disk, one file per key named by the key's MD5, under a folder per app version.
 * The encrypt flags are not used: the bytes are kept as given.
 */
public class ByteDiskLruCache {
    private final File dir;

    public ByteDiskLruCache(File dir, int appVersion) {
        this.dir = new File(dir, String.valueOf(appVersion));
    }

    public byte[] get(String key, boolean decrypt) {
        File file = file(key);
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, byte[] data, boolean encrypt) {
        dir.mkdirs();
        File file = file(key);
        File temp = new File(dir, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        // The rename publishes the entry; before it, a reader sees no file rather than a
        // half-written one.
        temp.renameTo(file);
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // Zero padding to 32 hex digits keeps the name length fixed even when the digest
            // starts with zero bytes.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
