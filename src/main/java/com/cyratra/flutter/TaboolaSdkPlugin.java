/*
 * Answers two ad-tracking queries from Dart over the "taboola_sdk" method channel. Both
 * registration paths, the engine attach and the older registrar, create a channel with a fresh
 * handler. Both also lazily create one shared static instance from the application context.
 * Because onMethodCall reads that static, every handler instance answers from the same object.
 * Calls that arrive before the instance exists are only logged.
 */
package com.cyratra.flutter;

import androidx.annotation.NonNull;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class TaboolaSdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Shared by every plugin instance. It is set on the first registration and never cleared,
     * since detaching from the engine does nothing.
     */
    private static Taboola sTaboola;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(),
                "taboola_sdk");
        channel.setMethodCallHandler(new TaboolaSdkPlugin());
        if (sTaboola == null) {
            sTaboola = new Taboola(flutterPluginBinding.getApplicationContext());
        }
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "taboola_sdk");
        channel.setMethodCallHandler(new TaboolaSdkPlugin());
        if (sTaboola == null) {
            sTaboola = new Taboola(registrar.context());
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (sTaboola == null) {
            Log.d("TaboolaSdkPlugin", "onMethodCall | sTaboola is null, method called = " +
                    call.method);
            // Returning without calling result leaves the Dart-side call waiting with no reply.
            return;
        }
        if (call.method.equals("isUserOptOut")) {
            result.success(sTaboola.isLimitedAdTrackingEnabled());
        } else if (call.method.equals("getAdIdOrIdfa")) {
            result.success(sTaboola.getAdvertisingId());
        } else {
            // Any method name other than the two above is reported back to Dart as not
            // implemented.
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
