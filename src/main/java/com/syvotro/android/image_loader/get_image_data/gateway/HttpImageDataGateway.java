/*
 * Downloads image bytes over HTTP, asking the server to close the connection after the response.
 */
package com.syvotro.android.image_loader.get_image_data.gateway;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class HttpImageDataGateway implements ImageDataGateway {

    @Override
    public byte[] getImage(String path) {
        final ByteArrayResponse response = HttpTools.getInstance().getBytes(HttpRequest.create()
                .url(path).header("Connection", "close").build());
        // Any status outside 200 to 299 yields an empty array instead of null; for example, a 404
        // returns length 0.
        if (response.httpCode < 200 || response.httpCode >= 300) {
            return new byte[0];
        }
        return response.response;
    }

}
