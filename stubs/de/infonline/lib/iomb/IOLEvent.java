// Stand-in for the INFOnline measurement library (not served): an IOMB event.
package de.infonline.lib.iomb;

public abstract class IOLEvent extends de.infonline.lib.IOLEvent {
    protected IOLEvent(String type, Enum<?> state, String category, String comment) {
        super(type, state, category, comment);
    }
}
