/*
 * Data for the empty-list placeholder: the message to show and an image resource id.
 */
package com.syvotro.android.boot.widget;

import com.syvotro.android.boot.entity.ViewModel;

public class EmptyLayoutViewModel extends ViewModel {
    /**
     * Stays "空" when the no-argument constructor is used.
     */
    private String message = "空";

    /**
     * Defaults to 0, which Android treats as no resource.
     */
    private int errorImgResouceId;

    public EmptyLayoutViewModel() {

    }

    public EmptyLayoutViewModel(String message, int errorImgResouceId) {
        this.message = message;
        this.errorImgResouceId = errorImgResouceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorImgResouceId() {
        return errorImgResouceId;
    }

    public void setErrorImgResouceId(int errorImgResouceId) {
        this.errorImgResouceId = errorImgResouceId;
    }
}
