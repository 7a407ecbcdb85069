package com.ixdaro.wxyd.utils.http;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * POST of the params as a form; the listener gets the answer as text.
 */
public class PostStringRequest extends StringRequest {

    private final Map<String, String> params;

    public PostStringRequest(String url, Map<String, String> params,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
