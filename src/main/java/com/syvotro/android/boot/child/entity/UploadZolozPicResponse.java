/*
 * Upload reply used by the use case; success decides which output call is made.
 */
package com.syvotro.android.boot.child.entity;

public class UploadZolozPicResponse {

    public boolean success;

    public String message;
    public String path;
    public String result;
    public String url;
}
