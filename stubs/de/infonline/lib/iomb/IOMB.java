// Stand-in for the INFOnline measurement library (not served): creates IOMB measurements.
package de.infonline.lib.iomb;

import de.infonline.lib.iomb.measurements.Measurement;
import de.infonline.lib.iomb.measurements.iomb.IOMBSetup;

public final class IOMB {
    private IOMB() {}

    public static Measurement createBlocking(IOMBSetup setup) {
        return new Measurement(setup);
    }
}
