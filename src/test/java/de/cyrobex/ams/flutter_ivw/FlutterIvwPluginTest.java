/*
 * Checks the flutter_ivw channel. After init, tracked event codes are logged as sent by two
 * measurement sessions when send is called, and destroying the activity terminates them.
 */
package de.cyrobex.ams.flutter_ivw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import de.cyrobex.ams.Dart;
import de.cyrobex.ams.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlutterIvwPluginTest {

    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Every event shares the category home and the comment c, which end each logged line.
     */
    private static Object track(MainActivity activity, int event) {
        return Dart.call(activity, "flutter_ivw", "track", Map.of("event", event, "category", "home", "comment", "c"));
    }

    @Test
    public void trackedEventsAreMappedLoggedAndSent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // init answers true, and the sent lines are logged even with debug false.
        assertEquals(true, Dart.call(activity, "flutter_ivw", "init",
                Map.of("id", "ams", "baseUrl", "https://measure.example", "debug", false)));
        for (int event : new int[] {1, 12, 37, 99}) {
            assertEquals(true, track(activity, event));
        }
        assertEquals(true, Dart.call(activity, "flutter_ivw", "send", null));
        // A second send adds no sent lines: each list below holds the four events exactly once.
        Dart.call(activity, "flutter_ivw", "send", null);

        // Lines appear in tracking order. The IOLSession log prefixes each line with the id, and
        // the IOMB log with the id and the base address.
        assertEquals(List.of("SZM ams sent view/Refreshed home c", "SZM ams sent download/Succeeded home c", "SZM ams sent video/Play home c",
                        "SZM ams sent view/Appeared home c"),
                logged("IOLSession").stream().filter(line -> line.contains(" sent ")).collect(Collectors.toList()));
        assertEquals(List.of("ams@https://measure.example sent view/Refreshed home c",
                        "ams@https://measure.example sent download/Succeeded home c",
                        "ams@https://measure.example sent video/Play home c",
                        "ams@https://measure.example sent view/Appeared home c"),
                logged("IOMB").stream().filter(line -> line.contains(" sent ")).collect(Collectors.toList()));

        controller.destroy();
        // Runs pending main-thread work before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("IOLSession").contains("SZM terminated"));
        // After destroy, the channel no longer handles track.
        assertEquals("notImplemented", track(activity, 0));
    }
}
