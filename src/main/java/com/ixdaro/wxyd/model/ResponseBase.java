package com.ixdaro.wxyd.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Common part of every server answer: {"status": 1 on success, "msg": text}.
 */
public class ResponseBase {

    protected int status;

    protected String msg = "";

    /**
     * Throws JsonSyntaxException on malformed text, and on empty text, for which Gson would give
     * null.
     */
    public static ResponseBase fromJson(String json) {
        ResponseBase response = new Gson().fromJson(json, ResponseBase.class);
        if (response == null) {
            throw new JsonSyntaxException("empty response");
        }
        return response;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ResponseBase{" + "status=" + status + ", msg='" + msg + '\'' + '}';
    }
}
