// Stand-in for Flutter's engine (not served): the messenger between the channels and Dart. Dart's
// side is played by whoever holds the engine (the start, a test): call, listen, cancel and heard.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> sent = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call) {
        encodable(call.arguments);
        Log.d("DartExecutor", "to Dart on " + channel + ": " + call);
        heard(channel).add(call);
    }

    /** Dart calls a method; no handler answers notImplemented, a throwing one an error. */
    public void call(String channel, String method, Object arguments, MethodChannel.Result result) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof MethodChannel.MethodCallHandler)) {
            result.notImplemented();
            return;
        }
        try {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            Log.e("DartExecutor", "handler of " + channel + " failed", e);
            result.error("error", e.getMessage(), null);
        }
    }

    /** Dart starts listening on an event channel. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onListen(arguments, events);
    }

    public void cancel(String channel, Object arguments) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onCancel(arguments);
    }

    /** Flutter's standard codec carries only these values; any other throws, as it does there. */
    private static void encodable(Object value) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                encodable(entry.getKey());
                encodable(entry.getValue());
            }
        } else if (value instanceof List) {
            ((List<?>) value).forEach(DartExecutor::encodable);
        } else if (value != null && !(value instanceof Boolean || value instanceof Number
                || value instanceof String || value instanceof byte[])) {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    /** The calls the platform has made to Dart on a channel. */
    public List<MethodCall> heard(String channel) {
        return sent.computeIfAbsent(channel, name -> new ArrayList<>());
    }
}
