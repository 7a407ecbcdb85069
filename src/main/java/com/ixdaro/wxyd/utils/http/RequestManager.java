package com.ixdaro.wxyd.utils.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.ixdaro.wxyd.systemcomponent.MyApp;

/**
 * Holds the app's one Volley queue. When the Java system property "wxyd.server" is set, e.g. to
 * "http://127.0.0.1:8089", every request goes to that server: it takes the place of the scheme,
 * host and port written in the request's URL, and the path and query stay.
 */
public class RequestManager {

    private static RequestQueue requestQueue;
    private static Context queueContext;

    public static synchronized void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    public static synchronized void cancelAll(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    private static RequestQueue getRequestQueue() {
        Context context = MyApp.getAppContext();
        // The queue keeps its cache in the application's directory, so a new application gets a
        // new queue.
        if (requestQueue == null || queueContext != context) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            requestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return toServer(originalUrl);
                }
            }));
            queueContext = context;
        }
        return requestQueue;
    }

    /**
     * The url on the server that the "wxyd.server" property names, or the url itself when the
     * property is not set.
     */
    public static String toServer(String url) {
        String server = System.getProperty("wxyd.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
