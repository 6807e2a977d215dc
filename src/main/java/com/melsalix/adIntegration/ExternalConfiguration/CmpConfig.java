/*
 * Holds the consent settings read from the configuration's cmp object.
 * ConfigurationManager.getCmpConfig builds it in a promise callback on the main thread, after each
 * configuration read.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The consent (CMP) part of a configuration.
 */
public class CmpConfig {
    private final boolean consentActive;
    private final int sourcepointAccountId;
    private final String propertyName;
    private final int propertyId;
    private final String privacyManagerId;

    /**
     * A given privacyManagerId replaces the configured one.
     */
    public CmpConfig(JSONObject cmp, String privacyManagerId) throws JSONException {
        // This value is required: a missing or non-boolean value throws JSONException, which
        // rejects the promise from getCmpConfig. The other fields fall back to 0 or an empty
        // string when absent.
        consentActive = cmp.getBoolean("consentActive");
        sourcepointAccountId = cmp.optInt("accountId");
        propertyName = cmp.optString("propertyName");
        propertyId = cmp.optInt("propertyId");
        // For example, with "3000" configured, passing "999" yields "999", while passing null
        // yields "3000".
        this.privacyManagerId = privacyManagerId != null ? privacyManagerId : cmp.optString("privacyManagerId");
    }

    public boolean isConsentActive() {
        return consentActive;
    }

    public int getSourcepointAccountId() {
        return sourcepointAccountId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public String getPrivacyManagerId() {
        return privacyManagerId;
    }
}
