/*
 * Stand-in for the sign-in service's Android session class, which is not built here: it only
 * keeps the access token and its expiry, and tells whether that session is still valid.
 */
package com.facebook.android;

/**
 * A null app id is accepted here; the SDK's constructor throws IllegalArgumentException for it.
 */
public class Facebook {

    private String accessToken;
    private long accessExpires;

    /**
     * The app id names the application to the service, which is not reached here.
     */
    public Facebook(String appId) {
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    /**
     * Valid while a token is set and its expiry, in milliseconds, is 0 (never) or still ahead.
     */
    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }
}
