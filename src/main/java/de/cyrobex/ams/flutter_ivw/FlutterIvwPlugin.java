/*
 * Connects the Dart "flutter_ivw" method channel to AndroidIvw. An AndroidIvw exists only from
 * onAttachedToActivity to onDetachedFromActivity, and calls named init, track and send are passed
 * to it. While no activity is attached, every call, even a known one, gets notImplemented.
 */
package de.cyrobex.ams.flutter_ivw;

import androidx.annotation.NonNull;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

public class FlutterIvwPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {

    private AndroidIvw ivw;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        Log.d("FlutterIvwPlugin", "onAttachedToEngine");
        // No reference to the channel is kept, so onDetachedFromEngine has nothing to clear.
        final MethodChannel channel = new MethodChannel(binding.getFlutterEngine().getDartExecutor(), "flutter_ivw");
        channel.setMethodCallHandler(this);
    }

    /**
     * The instance created here never gets onAttachedToActivity, so ivw stays null and every call
     * on this path gets notImplemented.
     */
    public static void registerWith(Registrar registrar) {
        Log.d("FlutterIvwPlugin", "registerWith");
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "flutter_ivw");
        channel.setMethodCallHandler(new FlutterIvwPlugin());
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {

        Log.d("FlutterIvwPlugin", "method call:" + call.method + " " + (ivw != null));

        if (call.method.equals("send") && ivw != null) {
            ivw.send();
            result.success(true);
        } else if (call.method.equals("track") && ivw != null) {

            // "event" must arrive as a non-null integer, because it is unboxed to int. The "debug"
            // argument below must likewise be a non-null boolean.
            int event = call.argument("event");
            String category = call.argument("category");
            String comment = call.argument("comment");

            ivw.track(event, category, comment);
            result.success(true);
        } else if (call.method.equals("init") && ivw != null) {

            String id = call.argument("id");
            // baseUrl may be missing. It then passes as null, and AndroidIvw skips IOMB setup.
            String baseUrl = call.argument("baseUrl");
            boolean debug = call.argument("debug");

            ivw.init(id, debug, baseUrl);
            result.success(true);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        Log.d("FlutterIvwPlugin", "on attached to activty");
        // A new AndroidIvw replaces any earlier one, so state from an earlier init, such as its
        // IOMB measurement, does not carry over.
        ivw = new AndroidIvw(activityPluginBinding.getActivity());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        Log.d("FlutterIvwPlugin", "onDetachedFromActivityForConfigChanges");
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        Log.d("FlutterIvwPlugin", "onReattachedToActivityForConfigChanges");
    }

    @Override
    public void onDetachedFromActivity() {
        Log.d("FlutterIvwPlugin", "onDetachedFromActivity");
        // Ends the SZM session before the wrapper is dropped. After that, calls get notImplemented
        // until the next attachment.
        ivw.terminate();
        ivw = null;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }
}
