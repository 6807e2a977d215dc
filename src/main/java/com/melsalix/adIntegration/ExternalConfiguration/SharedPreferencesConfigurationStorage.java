/*
 * getJsonConfig returns null when nothing is stored under a name, and that null is what makes
 * ConfigurationManager fetch.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each application's fetched configuration JSON, under the application's name.
 */
public class SharedPreferencesConfigurationStorage {
    private final SharedPreferences preferences;

    public SharedPreferencesConfigurationStorage(Context context) {
        preferences = context.getSharedPreferences("melsalix_configuration", Context.MODE_PRIVATE);
    }

    public String getJsonConfig(String applicationName) {
        return preferences.getString(applicationName, null);
    }

    public void saveJsonConfig(String applicationName, String json) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(applicationName, json).apply();
    }

    public void removeJsonConfig() {
        // Clears the stored configuration of every application, not only one.
        preferences.edit().clear().apply();
    }
}
