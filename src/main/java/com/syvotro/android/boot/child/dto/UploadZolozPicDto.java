/*
 * Wire shape of the upload reply, all strings; UploadZolozPicResponse repeats these fields and
 * adds a success flag.
 */
package com.syvotro.android.boot.child.dto;

/**
 * Reply of the face picture upload: the stored picture's address and path.
 */
public class UploadZolozPicDto {
    public String message;
    public String path;
    public String result;
    public String url;
}
