/*
 * Holds the logged-in session as three public fields set once by the constructor; LoginResponse
 * carries it after a successful login.
 */
package com.syvotro.android.boot.entity;

/**
 * The logged-in account: its token (sent bare as Authorization), expiry and user id.
 */
public class UserInfo {
    public String jwtToken;
    public long expireTime;
    public String userId;

    public UserInfo(String jwtToken, long expireTime, String userId) {
        this.jwtToken = jwtToken;
        this.expireTime = expireTime;
        this.userId = userId;
    }
}
