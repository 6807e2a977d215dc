/*
 * Tests the banner platform view of the yield-love ads plugin under Robolectric, with ad slots
 * taken from the stub server. Before each test a stub HTTP server starts on a free port and the
 * configuration URL property is pointed at it. MainActivity is then built, the application name is
 * set over the plugin's channel, and a banner view with id 7 is created. Each test sends "load"
 * with Dart.call and reads the replies the view sends back, collected in toDart.
 */
package de.cyrobex.flutteryieldloveads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.view.ViewGroup;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.melsalix.adIntegration.Configuration;
import com.sun.net.httpserver.HttpServer;

import de.cyrobex.ams.Dart;
import de.cyrobex.ams.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
    /**
     * The trailing 7 matches the view id passed to create below, so changing one means changing
     * the other.
     */
    private static final String CHANNEL = "de.cyrobex.flutteryieldloveads/banner/7";
    private HttpServer server;
    private MainActivity activity;
    private PlatformView banner;
    private List<MethodCall> toDart;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the port actually bound is read back for
        // the configuration URL.
        server = StubServer.start(0);
        System.setProperty(Configuration.CONFIGURATION_URL_PROPERTY,
                "http://localhost:" + server.getAddress().getPort() + "/melsalix/{name}.json");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dart.call(activity, "de.cyrobex.flutteryieldloveads", "setApplicationName", Map.of("applicationName", "ams"));
        banner = activity.getFlutterEngine().getPlatformViewRegistry()
                .create("de.cyrobex.flutteryieldloveads/banner", activity, 7, null);
        toDart = activity.getFlutterEngine().getDartExecutor().heard(CHANNEL);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Map.of gives an immutable map, so it is copied into a HashMap before adSizes is added. When
     * adSizes is null the key is left out entirely, which lets a test reach the "adSizes is
     * required" error.
     */
    private Object load(String slot, List<String> adSizes, Map<String, Object> targeting) {
        Map<String, Object> arguments = new HashMap<>(Map.of("adUnitId", slot, "contentUrl", "https://www.cyrobex.de/a",
                "widths", List.of(), "heights", List.of(), "customTargeting", targeting));
        if (adSizes != null) {
            arguments.put("adSizes", adSizes);
        }
        return Dart.call(activity, CHANNEL, "load", arguments);
    }

    @Test
    public void aConfiguredSlotLoadsIntoTheContainerAndReportsClicks() throws Exception {
        ViewGroup container = (ViewGroup) banner.getView();
        // A null result means the load was accepted. The number 1 in "tags" is dropped, so the log
        // line shows tags=derby,tor.
        assertEquals(null, load("home_top", List.of("BANNER"), Map.of("section", "sport", "tags", List.of("derby", 1, "tor"))));
        // The load is reported asynchronously, so the test waits for the first reply before
        // reading toDart.
        Dart.await(() -> !toDart.isEmpty());

        assertEquals("onAdLoaded", toDart.get(0).method);
        // BANNER is the stub's 320x50 size, and that size is reported back as width and height.
        assertEquals(Map.of("width", 320, "height", 50), toDart.get(0).arguments);
        assertTrue(ShadowLog.getLogsForTag("AdManagerAdView").get(0).msg.contains("tags=derby,tor"));
        AdManagerAdView ad = (AdManagerAdView) container.getChildAt(0);
        // A click on the ad view reaches Dart as onAdOpened, the second reply after onAdLoaded.
        ad.performClick();
        assertEquals("onAdOpened", toDart.get(1).method);

        // Disposing the view removes the ad from its container.
        banner.dispose();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aSlotTheConfigurationLacksFailsToLoad() throws Exception {
        // without the optional content URL and targeting
        Dart.call(activity, CHANNEL, "load", Map.of("adUnitId", "no_such_slot", "adSizes", List.of("BANNER"),
                "widths", List.of(), "heights", List.of()));
        Dart.await(() -> !toDart.isEmpty());
        assertEquals("onAdFailedToLoad", toDart.get(0).method);
        assertEquals(Map.of("errorCode", "no ad slot no_such_slot in the configuration"), toDart.get(0).arguments);
        // When a load fails, nothing is added to the container.
        assertEquals(0, ((ViewGroup) banner.getView()).getChildCount());
    }

    @Test
    public void badArgumentsAreAnsweredWithErrors() throws Exception {
        // Each bad argument is answered at once with an error string: an unsupported size, a
        // missing adSizes list, and a non-string targeting value (5).
        assertEquals("error error: HUGE is unsupported.", load("home_top", List.of("HUGE"), Map.of("section", "sport")));
        assertEquals("error error: adSizes is required.", load("home_top", null, Map.of("section", "sport")));
        assertTrue(((String) load("home_top", List.of("BANNER"), Map.of("section", 5))).startsWith("error 1: customTargeting"));
        // Running the main looper's pending tasks makes sure any late reply would already have
        // arrived before toDart is checked as empty.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(), toDart);
    }
}
