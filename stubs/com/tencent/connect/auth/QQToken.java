package com.tencent.connect.auth;

/** Stand-in for the QQ SDK: the app id with the signed-in token and openid. */
public class QQToken {
    private final String appId;
    private String token;
    private String openid;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String token, String expires) {
        this.token = token;
    }

    public void setOpenId(String openid) {
        this.openid = openid;
    }
}
