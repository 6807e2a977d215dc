// Stand-in for Google Mobile Ads (an ad service): an ad request's targeting and content URL.
package com.google.android.gms.ads.admanager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdManagerAdRequest {
    private final Map<String, String> customTargeting;
    private final String contentUrl;

    private AdManagerAdRequest(Builder builder) {
        customTargeting = new LinkedHashMap<>(builder.customTargeting);
        contentUrl = builder.contentUrl;
    }

    @Override
    public String toString() {
        return customTargeting + " " + contentUrl;
    }

    public static class Builder {
        private final Map<String, String> customTargeting = new LinkedHashMap<>();
        private String contentUrl;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        /** Several values of one key reach the ad server joined by commas. */
        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, String.join(",", values));
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
