// Stand-in for Flutter's engine (not served): creates platform views of one type, without codecs.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
