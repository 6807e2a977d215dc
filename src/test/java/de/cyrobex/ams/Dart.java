package de.cyrobex.ams;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Dart's side of the channels, for the tests and the start: keeps what the platform answers or sends. */
public class Dart implements MethodChannel.Result, EventChannel.EventSink {
    public final List<Object> received = new ArrayList<>();

    /** Calls a method as Dart would and gives the answer. */
    public static Object call(FlutterActivity activity, String channel, String method, Object arguments) {
        Dart dart = new Dart();
        activity.getFlutterEngine().getDartExecutor().call(channel, method, arguments, dart);
        return dart.received.isEmpty() ? "no answer" : dart.received.get(0);
    }

    /** Runs the main looper until done holds, while background work (fetches) goes on; 10 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void success(Object result) {
        received.add(result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        received.add("error " + errorCode + ": " + errorMessage);
    }

    @Override
    public void notImplemented() {
        received.add("notImplemented");
    }

    @Override
    public void endOfStream() {
        received.add("end");
    }
}
