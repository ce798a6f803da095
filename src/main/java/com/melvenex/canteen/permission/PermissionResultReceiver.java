/*
 * The callback for one permission request: all granted, some denied, or the request interrupted
 * with no answer.
 */
package com.melvenex.canteen.permission;

/**
 * The answer to a permission request.
 */
public interface PermissionResultReceiver {
    void onGranted(String[] permissions);

    void onDenied(String[] permissions);

    void onCanceled();
}
