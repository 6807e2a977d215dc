// Stand-in for the INFOnline measurement library (not served): an IOMB measurement;
// each event it is given is sent at once (here: to the log).
package de.infonline.lib.iomb.measurements;

import android.util.Log;

import de.infonline.lib.iomb.IOLEvent;
import de.infonline.lib.iomb.measurements.iomb.IOMBSetup;

public class Measurement {
    private final IOMBSetup setup;

    public Measurement(IOMBSetup setup) {
        this.setup = setup;
    }

    public void logEvent(IOLEvent event) {
        Log.d("IOMB", setup + " sent " + event);
    }
}
