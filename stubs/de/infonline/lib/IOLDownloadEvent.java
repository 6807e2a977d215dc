// Stand-in for the INFOnline measurement library (not served): a download event.
package de.infonline.lib;

public class IOLDownloadEvent extends IOLEvent {
    public enum IOLDownloadEventType {
        Cancelled, Start, Succeeded, Failed
    }

    public IOLDownloadEvent(IOLDownloadEventType type, String category, String comment) {
        super("download", type, category, comment);
    }
}
