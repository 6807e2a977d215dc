// Stand-in for Flutter's engine (not served): the channels' link to Dart, without message codecs.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** handler is a MethodChannel.MethodCallHandler or an EventChannel.StreamHandler; null removes it. */
    void setMessageHandler(String channel, Object handler);

    /** A call from the platform to Dart. */
    void send(String channel, MethodCall call);
}
