// Stand-in for the INFOnline measurement library (not served): privacy settings.
package de.infonline.lib;

public enum IOLSessionPrivacySetting {
    LIN
}
