// Stand-in for the INFOnline measurement library (not served): an IOMB download event.
package de.infonline.lib.iomb;

public class IOLDownloadEvent extends IOLEvent {
    public enum IOLDownloadEventType {
        Cancelled, Start, Succeeded, Failed
    }

    public IOLDownloadEvent(IOLDownloadEventType type, String category, String comment) {
        super("download", type, category, comment);
    }
}
