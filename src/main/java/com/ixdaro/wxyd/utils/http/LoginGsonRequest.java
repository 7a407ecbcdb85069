package com.ixdaro.wxyd.utils.http;

import com.android.volley.Response;
import com.ixdaro.wxyd.model.LoginResp;

import java.util.Map;

/**
 * The login POST. Its answer carries the account's token, so it is kept out of Volley's disk
 * cache.
 */
public class LoginGsonRequest extends GsonRequest<LoginResp> {

    public LoginGsonRequest(String url, Class<LoginResp> clazz, Map<String, String> headers, Map<String, String> params,
                            Response.Listener<LoginResp> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, params, listener, errorListener);
        setShouldCache(false);
    }
}
