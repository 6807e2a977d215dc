/*
 * Drives MelsalixConsent against a MockWebServer that serves the configuration. Without a
 * listener, the consent view goes into the layout whose id was given; with a listener, the view is
 * handed to the listener. The configuration is fetched once and then stored, so later calls within
 * a test need no new response.
 */
package com.melsalix.adIntegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melsalix.adIntegration.ExternalConfiguration.ConfigurationManager;
import com.sourcepoint.gdpr_cmplibrary.ConsentLibException;
import com.sourcepoint.gdpr_cmplibrary.GDPRUserConsent;

import de.cyrobex.ams.Dart;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MelsalixConsentTest {
    private static final String CONFIG = "{\"cmp\": {\"consentActive\": %s, \"accountId\": 1, \"propertyName\": \"p\","
            + " \"propertyId\": 2, \"privacyManagerId\": \"3000\"}}";
    private final MockWebServer server = new MockWebServer();
    private final List<Object> heard = new ArrayList<>();
    private Activity activity;
    private FrameLayout mainViewGroup;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points configuration fetches at the mock server. {name} becomes the application name, so
        // the request path is /ams.json.
        System.setProperty(Configuration.CONFIGURATION_URL_PROPERTY, "http://localhost:" + server.getPort() + "/{name}.json");
        Melsalix.setApplicationName("ams");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        mainViewGroup = new FrameLayout(activity);
        // This is the same id passed to MelsalixConsent in the first test, so the consent view
        // lands in this group.
        mainViewGroup.setId(42);
        activity.setContentView(mainViewGroup);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void serve(boolean consentActive) {
        server.enqueue(new MockResponse().setBody(String.format(CONFIG, consentActive)));
    }

    /**
     * Presses the consent view's child at index button; the consent view must be a ViewGroup.
     */
    private static void click(View consentView, int button) {
        ((ViewGroup) consentView).getChildAt(button).performClick();
    }

    /**
     * Each callback appends what it received to heard: the view, the word finished, the
     * acceptedAll flag or the error. A test can then read the flow in order.
     */
    private MelsalixConsent listened() {
        return new MelsalixConsent(activity, new MelsalixConsentListener() {
            public void OnConsentUIReady(View view) { heard.add(view); }
            public void OnConsentUIFinished(View view) { heard.add("finished"); }
            public void OnConsentReady(GDPRUserConsent consent) { heard.add(consent.acceptedAll); }
            public void OnError(ConsentLibException error) { heard.add(error); }
        });
    }

    @Test
    public void collectShowsTheConsentViewInTheMainViewGroupUntilTheUserChooses() throws Exception {
        serve(true);
        MelsalixConsent consent = new MelsalixConsent(activity, 42);
        consent.collect();
        Dart.await(() -> mainViewGroup.getChildCount() == 1);
        click(mainViewGroup.getChildAt(0), 0);
        // Checked right after the click, so the view must be removed synchronously.
        assertEquals(0, mainViewGroup.getChildCount());

        consent.showPrivacyManager();
        Dart.await(() -> mainViewGroup.getChildCount() == 1);
        assertEquals(1, mainViewGroup.getChildCount());
    }

    @Test
    public void theListenerHearsTheFlowAndAStoredConsentUntilItIsCleared() throws Exception {
        serve(true);
        MelsalixConsent consent = listened();
        consent.collect();
        Dart.await(() -> heard.size() == 1);
        // With a listener, nothing is added to the layout; the view is only handed over.
        assertEquals(0, mainViewGroup.getChildCount());
        click((View) heard.get(0), 1);
        // Button 1 finishes the UI and reports a consent that did not accept everything.
        assertEquals(List.of("finished", false), heard.subList(1, 3));

        consent.collect();
        // A stored consent is reported again without showing the UI.
        Dart.await(() -> heard.size() == 4);
        assertEquals(false, heard.get(3));
        List<GDPRUserConsent> custom = new ArrayList<>();
        consent.customConsentTo(List.of("v1"), List.of("p1"), List.of(), custom::add);
        Dart.await(() -> !custom.isEmpty());
        assertEquals(Set.of("v1"), custom.get(0).acceptedVendors);
        assertEquals(Set.of("p1"), custom.get(0).acceptedCategories);

        // After clearing, collect shows the UI again. A single request in total shows that the
        // configuration came from storage each time.
        consent.clearConsent();
        consent.collect();
        Dart.await(() -> heard.size() == 5);
        assertTrue(heard.get(4) instanceof View);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void inactiveConsentShowsNothingAndAFailedFetchIsLogged() throws Exception {
        Melsalix.debug = true;
        serve(false);
        listened().collect();
        Dart.await(() -> !ShadowLog.getLogsForTag("Melsalix").isEmpty());
        // Inactive consent only logs, with this exact message, and the listener hears nothing.
        assertEquals("Consent is disable in configuration", ShadowLog.getLogsForTag("Melsalix").get(0).msg);

        // Clears the stored configuration, so the next call fetches again and meets the 404.
        Melsalix.clearConfigurationCache(activity);
        server.enqueue(new MockResponse().setResponseCode(404));
        listened().showPrivacyManager();
        Dart.await(() -> ShadowLog.getLogsForTag("Melsalix").size() == 2);
        assertTrue(ShadowLog.getLogsForTag("Melsalix").get(1).msg.contains("HTTP 404"));
        // Neither the inactive consent nor the failed fetch reaches the listener's OnError.
        assertEquals(List.of(), heard);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aGivenPrivacyManagerIdReplacesTheConfiguredOne() throws Exception {
        serve(true);
        List<String> ids = new ArrayList<>();
        ConfigurationManager manager = new ConfigurationManager(activity);
        manager.getCmpConfig("999").done(config -> ids.add(config.getPrivacyManagerId()));
        Dart.await(() -> ids.size() == 1);
        // Only one response is queued, so this call relies on the configuration stored by the
        // first call.
        manager.getCmpConfig(null).done(config -> ids.add(config.getPrivacyManagerId()));
        Dart.await(() -> ids.size() == 2);
        assertEquals(List.of("999", "3000"), ids);
        // takeRequest returns the first request, whose path shows {name} replaced by ams.
        assertEquals("/ams.json", server.takeRequest().getPath());
    }
}
