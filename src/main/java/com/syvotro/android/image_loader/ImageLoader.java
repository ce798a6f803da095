/*
 * load records the URL a view should show. On the network executor it then takes bytes from the
 * cache gateway or from HTTP, decodes them there, and posts the bitmap to the UI executor. The
 * wanted map, touched only under its own lock, is the state both threads share.
 */
package com.syvotro.android.image_loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.syvotro.android.image_loader.get_image_data.gateway.CacheImageDataGateway;
import com.syvotro.android.image_loader.get_image_data.gateway.HttpImageDataGateway;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads an image URL into an ImageView: memory cache, then disk cache, then HTTP, off the UI
 * thread. A view that was given another URL meanwhile (a recycled row) keeps the newer one.
 */
public class ImageLoader {
    /**
     * Weak keys let a discarded view be collected without being unregistered.
     */
    private static final Map<ImageView, String> wanted = new WeakHashMap<>();
    private static CacheImageDataGateway cache;

    public static void load(final ImageView view, final String url) {
        if (TextUtils.isEmpty(url)) {
            synchronized (wanted) {
                // An empty URL cancels any load in flight for the view but keeps its current
                // image.
                wanted.remove(view);
            }
            return;
        }
        synchronized (wanted) {
            wanted.put(view, url);
        }
        ExecutorProvider.getInstance().networkExecutor().execute(() -> {
            CacheImageDataGateway cacheGateway = cache();
            byte[] data = cacheGateway.getImage(url);
            if (data == null) {
                data = new HttpImageDataGateway().getImage(url);
                cacheGateway.saveCache(url, data);
            }
            final Bitmap bitmap = data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                synchronized (wanted) {
                    // Drops the result if the view was given another URL, or none, since this load
                    // began.
                    if (bitmap != null && url.equals(wanted.get(view))) {
                        view.setImageBitmap(bitmap);
                    }
                }
            });
        });
    }

    private static synchronized CacheImageDataGateway cache() {
        if (cache == null) {
            cache = new CacheImageDataGateway();
        }
        return cache;
    }
}
