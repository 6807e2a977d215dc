// Stand-in for Sourcepoint's GDPR consent library (not served): the property and the callbacks.
package com.sourcepoint.gdpr_cmplibrary;

import android.app.Activity;

/**
 * Builds no request: account, property and id only name the SharedPreferences file the stub keeps
 * consent in, while the library uses them to load the consent message from Sourcepoint.
 */
public class ConsentLibBuilder {
    final Activity activity;
    final String storeName;
    final String privacyManagerId;
    boolean staging;
    String authId;
    GDPRConsentLib.OnConsentUIReadyCallback onConsentUIReady = view -> {};
    GDPRConsentLib.OnConsentUIFinishedCallback onConsentUIFinished = view -> {};
    GDPRConsentLib.OnConsentReadyCallback onConsentReady = consent -> {};
    GDPRConsentLib.OnErrorCallback onError = error -> {};

    ConsentLibBuilder(Integer accountId, String propertyName, Integer propertyId, String privacyManagerId,
                      Activity activity) {
        this.activity = activity;
        this.storeName = "sourcepoint_" + accountId + "_" + propertyId + "_" + propertyName;
        this.privacyManagerId = privacyManagerId;
    }

    public ConsentLibBuilder setStagingCampaign(boolean staging) {
        this.staging = staging;
        return this;
    }

    public ConsentLibBuilder setAuthId(String authId) {
        this.authId = authId;
        return this;
    }

    public ConsentLibBuilder setOnConsentUIReady(GDPRConsentLib.OnConsentUIReadyCallback callback) {
        onConsentUIReady = callback;
        return this;
    }

    public ConsentLibBuilder setOnConsentUIFinished(GDPRConsentLib.OnConsentUIFinishedCallback callback) {
        onConsentUIFinished = callback;
        return this;
    }

    public ConsentLibBuilder setOnConsentReady(GDPRConsentLib.OnConsentReadyCallback callback) {
        onConsentReady = callback;
        return this;
    }

    public ConsentLibBuilder setOnError(GDPRConsentLib.OnErrorCallback callback) {
        onError = callback;
        return this;
    }

    public GDPRConsentLib build() {
        return new GDPRConsentLib(this);
    }
}
