/*
 * Launches MainActivity under Robolectric and talks to it through Dart, as the Flutter side would.
 * The tests cover plug-in registration, the initial link, the navigation-bar color set by the
 * theme, and deep links sent as events.
 */
package de.cyrobex.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String CHANNEL = "de.cyrobex.ams/channel";

    private static ActivityController<MainActivity> launch(Intent intent) {
        // setup drives the activity to resumed and visible, so the engine's channels answer at
        // once.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static Intent launcherIntent() {
        // The launcher's intent carries no link, so initialLink answers an empty string.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("de.cyrobex");
    }

    private static int navigationBar(MainActivity activity) {
        return activity.getWindow().getNavigationBarColor();
    }

    @Test
    public void startRegistersThePluginsAndAnswersAnEmptyInitialLink() {
        MainActivity activity = launch(launcherIntent()).get();
        assertEquals("", Dart.call(activity, CHANNEL, "initialLink", null));
        // send answers true even though init was never called.
        assertEquals(true, Dart.call(activity, "flutter_ivw", "send", null));
        assertEquals("notImplemented", Dart.call(activity, "taboola_sdk", "other", null));
        assertEquals(null, Dart.call(activity, "de.cyrobex.flutteryieldloveads", "setApplicationName",
                Collections.singletonMap("applicationName", "ams")));
    }

    @Test
    public void initialLinkTurnsTheAppSchemeIntoHttps() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("cyrobexams://www.cyrobex.de/a-1"));
        MainActivity activity = launch(view).get();
        // The app scheme is replaced by https, while the host and path stay the same.
        assertEquals("https://www.cyrobex.de/a-1", Dart.call(activity, CHANNEL, "initialLink", null));
    }

    @Test
    @Config(qualifiers = "notnight")
    public void setThemePaintsTheNavigationBar() {
        MainActivity activity = launch(launcherIntent()).get();
        // With the notnight qualifier, the light color is painted from the start.
        assertEquals(Color.parseColor("#F2F2F2"), navigationBar(activity));
        Dart.call(activity, CHANNEL, "setTheme", Collections.singletonMap("theme", "dark"));
        // An explicit dark theme paints black even though the system is light.
        assertEquals(Color.BLACK, navigationBar(activity));
        Dart.call(activity, CHANNEL, "setTheme", Collections.singletonMap("theme", "light"));
        assertEquals(Color.parseColor("#F2F2F2"), navigationBar(activity));
        // null follows the system again
        Dart.call(activity, CHANNEL, "setTheme", Collections.singletonMap("theme", null));
        // The system is light here, so following it gives the light color again.
        assertEquals(Color.parseColor("#F2F2F2"), navigationBar(activity));
    }

    @Test
    @Config(qualifiers = "notnight")
    public void onlyAThemeThatFollowsTheSystemRepaintsOnConfigurationChanges() {
        MainActivity activity = launch(launcherIntent()).get();
        Configuration night = new Configuration(activity.getResources().getConfiguration());
        // Keeps the normal UI type while switching night mode on.
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        activity.onConfigurationChanged(night);
        // The theme still follows the system, so the night change repaints the bar black.
        assertEquals(Color.BLACK, navigationBar(activity));

        Dart.call(activity, CHANNEL, "setTheme", Collections.singletonMap("theme", "light"));
        activity.onConfigurationChanged(night);
        // An explicit light theme ignores the system's night mode.
        assertNotEquals(Color.BLACK, navigationBar(activity));
    }

    @Test
    public void aDeepLinkWhileDartListensIsSentAndBecomesTheInitialLink() {
        ActivityController<MainActivity> controller = launch(launcherIntent());
        MainActivity activity = controller.get();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cyrobexams://www.cyrobex.de/b-2"));

        controller.newIntent(link);
        // Sent while nothing listens on the events channel, the link is dropped and not kept as
        // the initial link.
        assertEquals("", Dart.call(activity, CHANNEL, "initialLink", null));

        Dart events = new Dart();
        // Subscribes as Dart would; events arrive in received.
        activity.getFlutterEngine().getDartExecutor().listen("de.cyrobex.ams/events", null, events);
        controller.newIntent(link);
        assertEquals(List.of("https://www.cyrobex.de/b-2"), events.received);
        // The sent link also becomes the answer to initialLink.
        assertEquals("https://www.cyrobex.de/b-2", Dart.call(activity, CHANNEL, "initialLink", null));
    }
}
