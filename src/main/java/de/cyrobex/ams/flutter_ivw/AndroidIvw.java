/*
 * Sends measurement events to two targets behind one API used by the plugin. The first is the
 * IOLSession of type SZM. The second is an IOMB Measurement, created in init only when a base URL
 * is given. init sets up the SZM session with the id, and track, send and terminate then act on
 * the session that getSessionForType returns. track turns a numeric code into a view, download or
 * video event and logs it to both targets. send flushes only the SZM session, and terminate ends
 * that session on the UI thread.
 */
package de.cyrobex.ams.flutter_ivw;

import android.app.Activity;
import android.util.Log;

import de.infonline.lib.IOLDownloadEvent;
import de.infonline.lib.IOLEvent;
import de.infonline.lib.IOLSession;
import de.infonline.lib.IOLSessionPrivacySetting;
import de.infonline.lib.IOLSessionType;
import de.infonline.lib.IOLVideoEvent;
import de.infonline.lib.IOLViewEvent;
import de.infonline.lib.iomb.IOLDebug;
import de.infonline.lib.iomb.IOMB;
import de.infonline.lib.iomb.measurements.Measurement;
import de.infonline.lib.iomb.measurements.iomb.IOMBSetup;

public class AndroidIvw {
    private String TAG = "AndroidIvw";

    /**
     * Gives access to the Application for setting up the session, and lets terminate post its work
     * to the UI thread.
     */
    private Activity activity;
    private String ivwId;
    /**
     * Stays null when init had no baseUrl or IOMB creation threw, and track then skips IOMB
     * logging.
     */
    private Measurement iomb;

    public AndroidIvw(Activity activity) {
        Log.d("AndroidIvw", "Class created ");
        this.activity = activity;
    }

    /**
     * The SZM session is initialised on every call, while IOMB is set up only when baseUrl is
     * non-null. The debug flag is what turns IOLDebug mode on.
     */
    public void init(String id, boolean debug, String baseUrl) {
        // The id is stored first so IOMBSetup below uses the same id as the SZM session.
        ivwId = id;

        Log.d(TAG, " init " + id);

        IOLSession.getSessionForType(IOLSessionType.SZM).initIOLSession(
                activity.getApplication(),
                id,
                true,
                IOLSessionPrivacySetting.LIN
        );

        if(baseUrl != null){
            try {

                // Any exception is caught and printed, and iomb keeps its old value: null on a
                // first call, or the Measurement from an earlier successful init. Debug mode is
                // switched on only after creation succeeds, so a failed setup never turns it on.
                iomb = IOMB.createBlocking(new IOMBSetup(baseUrl, ivwId, null, null, false));
                if (debug) {
                    IOLDebug.setDebugMode(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The codes are 0 to 2 for view events, 10 to 13 for download events and 37 to 44 for video
     * events. For example, code 38 with category "news" logs a Pause video event to both targets.
     */
    public void track(int event, String category, String comment) {

        Log.d(TAG, "Track " + event + " with " + category + " and " + comment);

        // The SZM event also defaults to Appeared. Case 0 just rebuilds it, and any code in the
        // gaps (3 to 9, 14 to 36) or outside the ranges is sent as Appeared.
        IOLEvent l_event = new IOLViewEvent(IOLViewEvent.IOLViewEventType.Appeared, category, comment);
        // Each known code replaces this default with the same event for IOMB. An unknown code
        // reaches IOMB as an Appeared view event.
        de.infonline.lib.iomb.IOLEvent iomb_event = new de.infonline.lib.iomb.IOLViewEvent(de.infonline.lib.iomb.IOLViewEvent.IOLViewEventType.Appeared, category, comment);

        switch (event) {
            case 0: // appeared
                l_event = new IOLViewEvent(IOLViewEvent.IOLViewEventType.Appeared, category, comment);

                break;
            case 1: // refreshed
                l_event = new IOLViewEvent(IOLViewEvent.IOLViewEventType.Refreshed, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLViewEvent(de.infonline.lib.iomb.IOLViewEvent.IOLViewEventType.Refreshed, category, comment);
                break;
            case 2: // disappeared
                l_event = new IOLViewEvent(IOLViewEvent.IOLViewEventType.Disappeared, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLViewEvent(de.infonline.lib.iomb.IOLViewEvent.IOLViewEventType.Disappeared, category, comment);
                break;
            case 10: // cancelled
                l_event = new IOLDownloadEvent(IOLDownloadEvent.IOLDownloadEventType.Cancelled, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLDownloadEvent(de.infonline.lib.iomb.IOLDownloadEvent.IOLDownloadEventType.Cancelled, category, comment);
                break;
            case 11: // start
                l_event = new IOLDownloadEvent(IOLDownloadEvent.IOLDownloadEventType.Start, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLDownloadEvent(de.infonline.lib.iomb.IOLDownloadEvent.IOLDownloadEventType.Start, category, comment);
                break;
            case 12: // succeded
                l_event = new IOLDownloadEvent(IOLDownloadEvent.IOLDownloadEventType.Succeeded, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLDownloadEvent(de.infonline.lib.iomb.IOLDownloadEvent.IOLDownloadEventType.Succeeded, category, comment);
                break;
            case 13: // failed
                l_event = new IOLDownloadEvent(IOLDownloadEvent.IOLDownloadEventType.Failed, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLDownloadEvent(de.infonline.lib.iomb.IOLDownloadEvent.IOLDownloadEventType.Failed, category, comment);
                break;
            case 37: // play
                l_event = new IOLVideoEvent(IOLVideoEvent.IOLVideoEventType.Play, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLVideoEvent(de.infonline.lib.iomb.IOLVideoEvent.IOLVideoEventType.Play, category, comment);
                break;
            case 38: // pause
                l_event = new IOLVideoEvent(IOLVideoEvent.IOLVideoEventType.Pause, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLVideoEvent(de.infonline.lib.iomb.IOLVideoEvent.IOLVideoEventType.Pause, category, comment);
                break;
            case 39: // stop
                l_event = new IOLVideoEvent(IOLVideoEvent.IOLVideoEventType.Stop, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLVideoEvent(de.infonline.lib.iomb.IOLVideoEvent.IOLVideoEventType.Stop, category, comment);
                break;
            case 40: // next
                l_event = new IOLVideoEvent(IOLVideoEvent.IOLVideoEventType.Next, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLVideoEvent(de.infonline.lib.iomb.IOLVideoEvent.IOLVideoEventType.Next, category, comment);
                break;
            case 41: // prev
                l_event = new IOLVideoEvent(IOLVideoEvent.IOLVideoEventType.Previous, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLVideoEvent(de.infonline.lib.iomb.IOLVideoEvent.IOLVideoEventType.Previous, category, comment);
                break;
            case 42: // replay
                l_event = new IOLVideoEvent(IOLVideoEvent.IOLVideoEventType.Replay, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLVideoEvent(de.infonline.lib.iomb.IOLVideoEvent.IOLVideoEventType.Replay, category, comment);
                break;
            case 43: // seek back
                l_event = new IOLVideoEvent(IOLVideoEvent.IOLVideoEventType.SeekBack, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLVideoEvent(de.infonline.lib.iomb.IOLVideoEvent.IOLVideoEventType.SeekBack, category, comment);
                break;
            case 44: // seek forward
                l_event = new IOLVideoEvent(IOLVideoEvent.IOLVideoEventType.SeekForward, category, comment);
                iomb_event = new de.infonline.lib.iomb.IOLVideoEvent(de.infonline.lib.iomb.IOLVideoEvent.IOLVideoEventType.SeekForward, category, comment);
                break;
            default:
                break;
        }
        // The SZM session logs every call; IOMB logs only when init set it up.
        IOLSession.getSessionForType(IOLSessionType.SZM).logEvent(l_event);

        if (iomb != null) {
            Log.d(TAG, " Log event:" + iomb_event);
            iomb.logEvent(iomb_event);
        }

    }

    /**
     * Flushes the SZM session only; nothing here sends IOMB events.
     */
    public void send() {
        IOLSession.getSessionForType(IOLSessionType.SZM).sendLoggedEvents();
    }

    public void terminate() {
        // Runs on the UI thread, so the method returns before the session is terminated. Any
        // exception is printed to standard output and not passed back.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    IOLSession.getSessionForType(IOLSessionType.SZM).terminateSession();
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
            }
        });
    }
}
