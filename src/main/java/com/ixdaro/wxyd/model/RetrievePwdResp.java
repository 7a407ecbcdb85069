/*
 * Password-retrieval response that adds a token to the common status fields.
 */
package com.ixdaro.wxyd.model;

/**
 * 找回密码结果实体
 */
public class RetrievePwdResp extends ResponseBase {

    private String token="";

    public String getToken() {
        return token;
    }
}
