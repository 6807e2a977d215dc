// Stand-in for Flutter's engine (not served): platform-view factories by view type; Dart's side
// creates a view with create.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }

    public PlatformView create(String viewType, Context context, int viewId, Object args) {
        return factories.get(viewType).create(context, viewId, args);
    }
}
