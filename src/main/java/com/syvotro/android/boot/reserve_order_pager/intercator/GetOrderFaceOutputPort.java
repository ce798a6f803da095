/*
 * Callbacks for the face lookup: a start notice, the returned string on success, or a failure
 * message.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface GetOrderFaceOutputPort {
    public void getOrderFaceSuccess(String faceUrl);
    public void getOrderFaceFailed(String errorMessage);
    public void startRequest();
}
