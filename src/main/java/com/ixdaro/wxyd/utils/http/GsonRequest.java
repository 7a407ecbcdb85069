/*
 * A Volley request that decodes its JSON response into an instance of the given class. Callers
 * choose GET or form POST through the two public constructors. On a worker thread,
 * parseNetworkResponse decodes the body with the shared Gson instance and wraps decoding failures
 * in a ParseError; Volley then hands the object to the listener or the error to the error
 * listener. Headers and form fields are passed in and returned unchanged.
 */
package com.ixdaro.wxyd.utils.http;

import com.activeandroid.Model;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ixdaro.wxyd.model.SpecificClassExclusionStrategy;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request whose JSON answer Gson turns into an object of the given class. Fields that the
 * ActiveAndroid Model base class declares are left alone.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * One static instance is shared by all requests; Gson instances are thread-safe, so concurrent
     * parsing is fine.
     */
    private static final Gson gson = new GsonBuilder()
            .setExclusionStrategies(new SpecificClassExclusionStrategy(null, Model.class)).create();

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    /**
     * GET of the url.
     */
    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // A null params map keeps GET requests from building a form body.
        this(Method.GET, url, clazz, headers, null, listener, errorListener);
    }

    /**
     * POST of the params as a form; null params send no body.
     */
    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, clazz, headers, params, listener, errorListener);
    }

    private GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's default, an empty map.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map into the body for POST.
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and UTF-8 is used when it names
            // none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // parseCacheHeaders builds the cache entry from the response headers, so caching
            // follows what the server allows.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure kinds become a ParseError that goes to the error listener instead of
            // the success listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs on the main thread, after parsing succeeded.
        listener.onResponse(response);
    }
}
