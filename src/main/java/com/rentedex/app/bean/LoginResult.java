/*
 * Plain two-field holder with public fields and matching accessors, so setting a token through
 * either route changes the same value.
 */
package com.rentedex.app.bean;

/**
 * 登录结果：接口 token 与融云 IM token
 */
public class LoginResult {
    public String token;
    public String imToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }
}
