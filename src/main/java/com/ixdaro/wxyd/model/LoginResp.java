package com.ixdaro.wxyd.model;

/**
 * Login result: the session token and the reader id of the account.
 */
public class LoginResp extends ResponseBase {
    private String token = "";

    private String readerId = "";

    public String getToken() {
        return token;
    }

    public String getReaderId() {
        return readerId;
    }
}
