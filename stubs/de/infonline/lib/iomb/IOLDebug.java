// Stand-in for the INFOnline measurement library (not served): the IOMB debug switch.
package de.infonline.lib.iomb;

import android.util.Log;

public final class IOLDebug {
    private IOLDebug() {}

    public static void setDebugMode(boolean debug) {
        Log.d("IOMB", "debug mode " + debug);
    }
}
