/*
 * Loads a configured banner. load builds the ad request from the listener at once, then reads the
 * application's configuration on a background thread. The slot named by adUnitId becomes an
 * AdManagerAdView with the slot's unit id and sizes, and show attaches a forwarding listener and
 * starts the load. Promise runs its callbacks on the main thread, so the view is created there. A
 * failure before the view exists reaches onAdFailedToLoad with a null banner; later failures come
 * from the ad SDK together with the wrapper.
 */
package com.melsalix.adIntegration.AdFormats;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.melsalix.adIntegration.Melsalix;
import com.melsalix.adIntegration.ExternalConfiguration.ConfigurationManager;
import com.melsalix.adIntegration.exceptions.MelsalixException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A banner whose ad unit and sizes come from the slot of the same name in the application's
 * configuration ("adSlots": {"slot": {"adUnitId": "...", "sizes": [[320, 50], ...]}}).
 */
public class MelsalixBannerAd {
    /**
     * Serves as the ad view's context and as the Context for reaching the stored configuration.
     */
    private final Activity activity;

    public MelsalixBannerAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * The request is built here, so a listener that cannot build it throws to the caller; the
     * rest is reported to the listener.
     */
    public void load(String adUnitId, MelsalixBannerAdListener listener) {
        // The library's instance sets Prebid's context data once.
        Melsalix.getInstance();
        // The request is built once, here, and the same request is later passed to loadAd in show.
        AdManagerAdRequest request = listener.onAdRequestBuild().build();
        new ConfigurationManager(activity).getConfiguration()
                .then(configuration -> {
                    // A missing adSlots object throws JSONException, which rejects the promise,
                    // while a missing slot gives null. String.valueOf turns a null adUnitId into
                    // the key "null".
                    JSONObject slot = configuration.getJSONObject("adSlots").optJSONObject(String.valueOf(adUnitId));
                    if (slot == null) {
                        throw new MelsalixException("no ad slot " + adUnitId + " in the configuration");
                    }
                    // Each entry is a [width, height] pair: for example, [[320, 50], [300, 250]]
                    // gives two sizes, 320x50 and 300x250. An entry with fewer than two numbers
                    // throws JSONException and fails the load.
                    JSONArray sizes = slot.getJSONArray("sizes");
                    AdSize[] adSizes = new AdSize[sizes.length()];
                    for (int i = 0; i < adSizes.length; i++) {
                        adSizes[i] = new AdSize(sizes.getJSONArray(i).getInt(0), sizes.getJSONArray(i).getInt(1));
                    }
                    AdManagerAdView adView = new AdManagerAdView(activity);
                    adView.setAdUnitId(slot.getString("adUnitId"));
                    adView.setAdSizes(adSizes);
                    return adView;
                })
                .done(adView -> show(adView, request, listener))
                .fail(error -> {
                    Melsalix.logError(error);
                    // A missing-slot error keeps its MelsalixException. Any other error, such as a
                    // JSONException or a failed fetch, is wrapped with its toString as the
                    // message.
                    listener.onAdFailedToLoad(null, error instanceof MelsalixException
                            ? (MelsalixException) error : new MelsalixException(error.toString()));
                });
    }

    private void show(AdManagerAdView adView, AdManagerAdRequest request, MelsalixBannerAdListener listener) {
        // One wrapper is made per load, and every forwarded event carries that same instance.
        MelsalixBannerAdView banner = new MelsalixBannerAdView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded(banner);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailedToLoad(banner, new MelsalixException(error.getMessage()));
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened(banner);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed(banner);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked(banner);
            }

            @Override
            public void onAdImpression() {
                listener.onAdImpression(banner);
            }
        });
        adView.loadAd(request);
    }
}
