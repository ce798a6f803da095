/*
 * Three private fields exposed only through getters; nothing in this class sets them, so they stay
 * null or zero until filled from outside.
 */
package com.syvotro.android.boot.login.dto;

/**
 * The data of the login reply.
 */
public class LoginDto {
    private String jwtToken;
    private long expireTime;
    private String userId;

    public String getJwtToken() {
        return jwtToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getUserId() {
        return userId;
    }
}
