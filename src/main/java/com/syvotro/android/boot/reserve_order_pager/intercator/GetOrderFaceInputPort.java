/*
 * Starts a face lookup for the given URL; the result arrives as a string.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface GetOrderFaceInputPort {
    void toGetOrderFace(String faceUrl);
}
