/*
 * Checks that the taboola_sdk channel answers with the device's advertising id and its limit flag,
 * and that it refuses getIdfv.
 */
package com.cyratra.flutter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import de.cyrobex.ams.Dart;
import de.cyrobex.ams.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class TaboolaSdkPluginTest {

    @Test
    public void answersTheDevicesAdvertisingIdAndLimitFlag() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Turns limit-ad-tracking on, so isUserOptOut is expected to answer true.
        Settings.Secure.putInt(context.getContentResolver(), "limit_ad_tracking", 1);
        // The id client refuses the main thread, so the expected id is read on an executor.
        String deviceId = Executors.newSingleThreadExecutor()
                .submit(() -> AdvertisingIdClient.getAdvertisingIdInfo(context).getId()).get();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The id is read asynchronously after start, so the test polls until the answer is no
        // longer null.
        Dart.await(() -> Dart.call(activity, "taboola_sdk", "getAdIdOrIdfa", null) != null);

        assertEquals(deviceId, Dart.call(activity, "taboola_sdk", "getAdIdOrIdfa", null));
        assertEquals(true, Dart.call(activity, "taboola_sdk", "isUserOptOut", null));
        assertEquals("notImplemented", Dart.call(activity, "taboola_sdk", "getIdfv", null));
    }
}
