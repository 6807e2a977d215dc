// Stand-in for the INFOnline measurement library (not served): an IOMB view event.
package de.infonline.lib.iomb;

public class IOLViewEvent extends IOLEvent {
    public enum IOLViewEventType {
        Appeared, Refreshed, Disappeared
    }

    public IOLViewEvent(IOLViewEventType type, String category, String comment) {
        super("view", type, category, comment);
    }
}
