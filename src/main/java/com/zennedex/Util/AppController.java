package com.zennedex.Util;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The application: it holds the one Volley queue that every screen sends its requests through.
 */
public class AppController extends Application {
    public static String CURRENCY = "";
    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * When the JVM property school.server is set (http://host:port), every request goes to that
     * server instead of the host written in the code; unset, the written URLs stay.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("school.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[a-z]+://[^/]+", server.replaceAll("/+$", ""));
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return serverUrl(originalUrl);
                }
            }));
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, Context tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
