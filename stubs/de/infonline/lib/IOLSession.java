// Stand-in for the INFOnline measurement library (not served): a session keeps the
// events it is given until sendLoggedEvents hands them on (here: to the log) and clears them.
package de.infonline.lib;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class IOLSession {
    private static final String TAG = "IOLSession";
    private static final Map<IOLSessionType, IOLSession> SESSIONS = new EnumMap<>(IOLSessionType.class);

    private final IOLSessionType type;
    private final List<IOLEvent> events = new ArrayList<>();
    private String offerIdentifier;

    private IOLSession(IOLSessionType type) {
        this.type = type;
    }

    public static synchronized IOLSession getSessionForType(IOLSessionType type) {
        return SESSIONS.computeIfAbsent(type, IOLSession::new);
    }

    /**
     * The context is unused and the privacy setting only logged; no measurement starts, as it
     * would in the library.
     */
    public synchronized void initIOLSession(Context context, String offerIdentifier, boolean debug,
                                            IOLSessionPrivacySetting privacySetting) {
        this.offerIdentifier = offerIdentifier;
        Log.d(TAG, type + " init " + offerIdentifier + " " + privacySetting + (debug ? " debug" : ""));
    }

    public synchronized void logEvent(IOLEvent event) {
        events.add(event);
        Log.d(TAG, type + " logged " + event);
    }

    public synchronized void sendLoggedEvents() {
        for (IOLEvent event : events) {
            Log.d(TAG, type + " " + offerIdentifier + " sent " + event);
        }
        events.clear();
    }

    public synchronized void terminateSession() {
        events.clear();
        offerIdentifier = null;
        Log.d(TAG, type + " terminated");
    }
}
