/*
 * Holds the user returned by login: session token, refresh token, id, nickname and avatar url,
 * filled by json parsing and read-only afterwards.
 */
package com.renralix.daysmatter.http.Entity;

/**
 * 说明：登录返回的用户
 */
public class LoginEntity {
    private String token;
    private String id;
    private String refreshToken;
    private String nickname;
    private String headImgUrl;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
