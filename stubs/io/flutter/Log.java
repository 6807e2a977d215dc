// Stand-in for Flutter's engine (not served): io.flutter.Log, writing to android.util.Log.
package io.flutter;

public final class Log {
    private Log() {}

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        android.util.Log.e(tag, message, error);
    }
}
