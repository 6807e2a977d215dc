package de.cyrobex.ams;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ryanheise.audioservice.AudioServiceActivity;

import de.cyrobex.R;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends AudioServiceActivity {
    public static final String TAG = "AmsMainActivity";
    private static final String CHANNEL = "de.cyrobex.ams/channel";
    private static final String EVENTS = "de.cyrobex.ams/events";

    private static final String METHOD_INITIAL_LINK = "initialLink";
    private static final String METHOD_SET_THEME = "setTheme";

    private static final String LIGHT_COLOR = "#F2F2F2";
    private BroadcastReceiver linksReceiver;
    /**
     * Stays empty until a launch or new intent carries a URI, so initialLink answers "" when the
     * app was opened without a link.
     */
    private String startString = "";
    /**
     * A null value means the bar follows the system. "light" and "dark" fix the colour. Any other
     * string matches the system once, at the time of the call, and then onConfigurationChanged
     * stops tracking because the field is no longer null.
     */
    private String currentTheme;

    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        GeneratedPluginRegistrant.registerWith(engine);

        // Only the two method names below send a reply; any other name leaves the result
        // unanswered.
        new MethodChannel(engine.getDartExecutor(), CHANNEL).setMethodCallHandler((call, result) -> {

            Log.d(TAG, "method call: " + call.method + " startstring:" + startString);
            if (call.method.equals(METHOD_INITIAL_LINK)) {
                result.success(startString);
            } else if (call.method.equals(METHOD_SET_THEME)) {

                // If the "theme" argument is missing, this yields null, which puts the bar back to
                // following the system night mode.
                String newTheme = call.argument("theme");
                setAppTheme(newTheme);

                result.success(true);
            }
        });

        new EventChannel(engine.getDartExecutor(), EVENTS).setStreamHandler(new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink events) {
                        // The receiver only wraps the sink. It is never registered for broadcasts;
                        // onNewIntent calls it directly, so nothing reaches Dart while it is null.
                        linksReceiver = createChangeReceiver(events);
                    }

                    @Override
                    public void onCancel(Object arguments) {
                        linksReceiver = null;
                    }
                }
        );
    }

    private void setAppTheme(String newTheme) {

        Log.d(TAG, "setAppTheme: " + newTheme);
        currentTheme = newTheme;

        if (currentTheme == null) {
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the value can
            // match the NIGHT_NO and NIGHT_YES cases in setNavBarColor.
            setNavBarColor(getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        } else {
            switch (currentTheme) {
                case "light": {
                    setNavBarColor(Configuration.UI_MODE_NIGHT_NO);
                    break;
                }
                case "dark": {
                    setNavBarColor(Configuration.UI_MODE_NIGHT_YES);
                    break;
                }
                default: {
                    setNavBarColor(getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
                }
            }
        }
    }


    /**
     * Only NIGHT_NO and NIGHT_YES change the colour. Any other value, such as
     * UI_MODE_NIGHT_UNDEFINED, leaves the bar as it was.
     */
    private void setNavBarColor(int nightMode) {
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO: {
                getWindow().setNavigationBarColor(Color.parseColor(LIGHT_COLOR));
                break;
            }
            case Configuration.UI_MODE_NIGHT_YES: {
                getWindow().setNavigationBarColor(Color.BLACK);
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int nightMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // System night-mode changes apply only while no theme is set, so a "light" or "dark" bar
        // stays the same when the system switches.
        if (currentTheme == null) {
            Log.d(TAG, "onConfigurationChanged: " + nightMode);
            setNavBarColor(nightMode);
        }
    }


    /**
     * Turns a VIEW intent's URI into the same https form as startString and pushes it to the Dart
     * sink.
     */
    private BroadcastReceiver createChangeReceiver(EventChannel.EventSink events) {

        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // NOTE: assuming intent.getAction() is Intent.ACTION_VIEW
                String dataString = intent.getData().toString().replace(context.getString(R.string.urlReplacement), "https://");

                if (dataString == null) {
                    events.error("UNAVAILABLE", "Link unavailable", null);
                } else {
                    Log.d(TAG, "deep link:" + dataString);
                    events.success(dataString);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "on create ");

        Uri uri = getIntent().getData();

        if (uri != null) {
            // String.replace swaps every occurrence of the urlReplacement text, not just a leading
            // one.
            startString = uri.toString().replace(getApplicationContext().getString(R.string.urlReplacement), "https://");
        }

        Log.d(TAG, "on create " + startString);
        // Sets the first bar colour from the system, before Dart has a chance to send setTheme.
        setNavBarColor(getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            if (linksReceiver != null) {
                linksReceiver.onReceive(getApplicationContext(), intent);
                // The event goes to Dart before startString is updated. startString changes only
                // when a listener exists, so without one a later initialLink call still returns
                // the launch link.
                startString = intent.getData().toString().replace(getApplicationContext().getString(R.string.urlReplacement), "https://");
                Log.d(TAG, "new intent string: " + startString);
            }
        }
    }

}
