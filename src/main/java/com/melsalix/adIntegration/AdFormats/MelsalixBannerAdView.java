/*
 * Wraps the ad view that MelsalixBannerAd creates, so listener callbacks can hand it to the
 * caller.
 */
package com.melsalix.adIntegration.AdFormats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public class MelsalixBannerAdView {
    private final AdManagerAdView adView;

    public MelsalixBannerAdView(AdManagerAdView adView) {
        this.adView = adView;
    }

    public AdManagerAdView getAdView() {
        return adView;
    }
}
