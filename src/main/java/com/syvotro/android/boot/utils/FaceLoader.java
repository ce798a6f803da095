/*
 * Resolves a stored face path on the network executor via HttpGetOrderFaceGateway, then hands the
 * returned URL to ImageLoader on the UI executor. An empty path or a failed response leaves the
 * view unchanged, with nothing reported.
 */
package com.syvotro.android.boot.utils;

import android.widget.ImageView;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpGetOrderFaceGateway;
import com.syvotro.android.image_loader.ImageLoader;

import android.text.TextUtils;

/**
 * Loads a private face image: the stored face path is first turned into a loadable URL by the
 * backend (/base/api/v1/getfile), then loaded like any image.
 */
public class FaceLoader {
    public static void loadFace(final ImageView view, final String faceUrl) {
        if (TextUtils.isEmpty(faceUrl)) {
            return;
        }
        ExecutorProvider.getInstance().networkExecutor().execute(() -> {
            ZysHttpResponse<String> response = new HttpGetOrderFaceGateway().toGetOrderFace(faceUrl);
            if (response.success) {
                ExecutorProvider.getInstance().uiExecutor().execute(() -> ImageLoader.load(view, response.data));
            }
        });
    }
}
