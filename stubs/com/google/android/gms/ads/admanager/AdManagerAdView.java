// Stand-in for Google Mobile Ads (an ad service): no ad server; with an ad unit and sizes a load
// shows a plain grey banner of the first size, and a click on it is reported.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends View {
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdSize adSize;
    private AdListener listener = new AdListener() {};

    public AdManagerAdView(Context context) {
        super(context);
        setOnClickListener(view -> listener.onAdClicked());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdManagerAdRequest request) {
        Log.d("AdManagerAdView", "load " + adUnitId + " " + request);
        if (adUnitId == null || adSizes.length == 0) {
            listener.onAdFailedToLoad(new LoadAdError("ad unit and sizes are needed"));
            return;
        }
        adSize = adSizes[0];
        setBackgroundColor(Color.LTGRAY);
        listener.onAdLoaded();
    }
}
