/*
 * Holds a process-wide ad request builder and static helpers for the application name, removing
 * the cached configuration, and logging. getInstance creates the singleton lazily. Each
 * construction also adds an SDK version entry to the Prebid targeting context data.
 */
package com.melsalix.adIntegration;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.melsalix.adIntegration.ExternalConfiguration.SharedPreferencesConfigurationStorage;

import org.prebid.mobile.TargetingParams;

public class Melsalix {
    private static Melsalix instance;
    public AdManagerAdRequest.Builder adManagerAdRequestBuilder;
    public static boolean debug = false;

    private Melsalix() {
        adManagerAdRequestBuilder = new AdManagerAdRequest.Builder();
        // getInstance constructs only while instance is null, so the first object created this way
        // becomes the singleton.
        if (instance == null) {
            instance = this;
        }
        TargetingParams.addContextData("androidYlSdkVersion", "6.16.5");
    }

    public AdManagerAdRequest.Builder getAdManagerAdRequestBuilder() {
        return adManagerAdRequestBuilder;
    }

    public static Melsalix getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // The new object has already stored itself in instance inside the constructor, so
            // later calls return it.
            return new Melsalix();
        }
    }

    public static void setApplicationName(String applicationName) {
        Configuration.setApplicationName(applicationName);
    }

    public static void clearConfigurationCache(Context context) {
        new SharedPreferencesConfigurationStorage(context).removeJsonConfig();
    }

    public static void logError(Exception error) {
        Log.e("Melsalix", error.toString());
    }

    public static void log(String message) {
        // Debug messages are written only while the static debug flag is true, and null messages
        // are dropped.
        if (message != null && debug) {
            Log.d("Melsalix", message);
        }
    }
}
