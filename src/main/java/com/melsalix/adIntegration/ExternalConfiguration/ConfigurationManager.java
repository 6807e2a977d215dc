/*
 * Each getConfiguration call does its storage read, any download and the parse on a new thread.
 * The result arrives through a Promise whose callbacks run on the main thread. getCmpConfig chains
 * onto getConfiguration to pull out the cmp part. Once stored, a configuration is reused by every
 * later call until the storage is cleared.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

import android.content.Context;

import com.melsalix.adIntegration.Configuration;
import com.melsalix.androidpromise.Promise;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives the application's configuration: the stored one, else the one fetched from its address,
 * which is then stored. A failed fetch or unreadable JSON rejects the promise.
 */
public class ConfigurationManager {
    /**
     * One OkHttp client is shared by every manager instance.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final SharedPreferencesConfigurationStorage storage;

    public ConfigurationManager(Context context) {
        storage = new SharedPreferencesConfigurationStorage(context);
    }

    public Promise<JSONObject> getConfiguration() {
        Promise<JSONObject> promise = new Promise<>();
        String applicationName = Configuration.getApplicationName();
        // The network may not be used on the main thread.
        new Thread(() -> {
            try {
                String stored = storage.getJsonConfig(applicationName);
                String json = stored != null ? stored : fetch(Configuration.getConfigurationUrl());
                JSONObject configuration = new JSONObject(json);
                // The JSON is saved only after it has parsed, so an unreadable body is never
                // stored and the next call fetches again.
                if (stored == null) {
                    storage.saveJsonConfig(applicationName, json);
                }
                promise.resolve(configuration);
            } catch (Exception e) {
                promise.reject(e);
            }
        }).start();
        return promise;
    }

    public Promise<CmpConfig> getCmpConfig(String privacyManagerId) {
        return getConfiguration().then(configuration -> {
            JSONObject cmp = configuration.getJSONObject("cmp");
            // Every CMP read sets the global staging flag as a side effect; an absent key means
            // false.
            Configuration.setSourcepointIsStagingCampaign(cmp.optBoolean("stagingCampaign"));
            return new CmpConfig(cmp, privacyManagerId);
        });
    }

    private static String fetch(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // Any non-2xx status throws. For example, a 404 gives a message ending in "HTTP 404",
            // and that error rejects the promise.
            if (!response.isSuccessful()) {
                throw new IOException("configuration " + url + ": HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
