package com.cyratra.flutter;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The device's advertising-id info. Play services refuse it on the main thread, so it is read once
 * on a thread of its own; until then the id is null and tracking counts as not limited.
 */
public class Taboola {
    private volatile String advertisingId;
    private volatile boolean limitedAdTrackingEnabled;

    public Taboola(Context context) {
        new Thread(() -> {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                limitedAdTrackingEnabled = info.isLimitAdTrackingEnabled();
                advertisingId = info.getId();
            } catch (Exception e) {
                Log.e("Taboola", "advertising id unavailable", e);
            }
        }, "Taboola-adid").start();
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean isLimitedAdTrackingEnabled() {
        return limitedAdTrackingEnabled;
    }
}
