/*
 * Fetches the home article list over HTTP and turns the JSON array into Article objects with Gson.
 * The constructor fixes the endpoint and header values once, and each getHomeSync call builds a
 * request from them plus a count parameter. The call blocks until the body is parsed. Parse
 * failures are logged and return an empty array, while errors from the network call itself reach
 * the caller.
 */
package de.cyrobex.newsapp;

import android.util.Log;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiService {
    private final OkHttpClient client = new OkHttpClient();

    private String serviceUrl;

    /**
     * Default value, kept when the constructor receives null.
     */
    private String clientHeader = "mobile-app";
    private String appPortal;

    public ApiService(String url, String client, String portal)
    {
        this.serviceUrl = url;
        if (client != null)
        {
            this.clientHeader = client;
        }
        if (portal != null)
        {
            // Upper-cased once here; a null portal leaves appPortal null.
            appPortal = portal.toUpperCase();
        }
    }

    public Article[] getHomeSync() throws Exception {
        return getHomeSync(10);
    }

    /**
     * The URL is serviceUrl followed directly by "?count=", so count 10 gives
     * "<serviceUrl>?count=10".
     */
    public Article[] getHomeSync(int count) throws Exception {
        Log.d("ApiService", "getHome " + count);
        Request request = new Request.Builder()
                .addHeader("client", this.clientHeader)
                .addHeader("app-portal", this.appPortal)
                .addHeader("x-is-app", "1")
                .addHeader("User-Agent", "(MPS Mobile App)")
                .url(serviceUrl + "?count=" + count)
                .build();

        Log.d("ApiService", "make call to " + serviceUrl);
        // execute() blocks the calling thread, so this must run off the Android main thread.
        Response response = client.newCall(request).execute();
        Log.d("ApiService", "got response " + response.isSuccessful());
        Article[] result = new Article[0];

        try {
            String responseBody = response.body().string();
            Log.d("ApiService", "got response, parsing json");
            result = new Gson().fromJson(responseBody, Article[].class);
            Log.d("ApiService", "after serial " + result.length);
            Log.d("ApiService", "first " + result[0]);

        } catch (Exception e)
        {
            Log.e("ApiService", "serialisation error ");
            e.printStackTrace();

        }
        return result;
    }

}
