/*
 * MelsalixBannerAd calls these methods. onAdFailedToLoad gets a null banner when the configuration
 * step fails, because no view exists yet.
 */
package com.melsalix.adIntegration.AdFormats;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.melsalix.adIntegration.exceptions.MelsalixException;

/**
 * Builds a banner's request and hears what becomes of the banner.
 */
public interface MelsalixBannerAdListener {
    /**
     * Called synchronously inside load, before the configuration is read.
     */
    AdManagerAdRequest.Builder onAdRequestBuild();

    void onAdLoaded(MelsalixBannerAdView banner);

    void onAdFailedToLoad(MelsalixBannerAdView banner, MelsalixException error);

    void onAdOpened(MelsalixBannerAdView banner);

    void onAdClosed(MelsalixBannerAdView banner);

    void onAdClicked(MelsalixBannerAdView banner);

    void onAdImpression(MelsalixBannerAdView banner);
}
