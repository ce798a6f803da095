/*
 * One method that maps a URL to raw image bytes.
 */
package com.syvotro.android.image_loader.get_image_data.gateway;

/**
 * A source of image bytes by URL.
 */
public interface ImageDataGateway {
    byte[] getImage(String url);
}
