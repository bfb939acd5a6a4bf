package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's token: the app id and the session that Tencent holds, as handed to
 * UserInfo.
 */
public class QQToken {
    public final String appId;
    public final String openId;
    public final String accessToken;

    public QQToken(String appId, String openId, String accessToken) {
        this.appId = appId;
        this.openId = openId;
        this.accessToken = accessToken;
    }
}
