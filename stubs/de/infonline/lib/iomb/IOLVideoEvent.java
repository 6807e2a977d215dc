// Stand-in for the INFOnline measurement library (not served): an IOMB video event.
package de.infonline.lib.iomb;

public class IOLVideoEvent extends IOLEvent {
    public enum IOLVideoEventType {
        Play, Pause, Stop, Next, Previous, Replay, SeekBack, SeekForward
    }

    public IOLVideoEvent(IOLVideoEventType type, String category, String comment) {
        super("video", type, category, comment);
    }
}
