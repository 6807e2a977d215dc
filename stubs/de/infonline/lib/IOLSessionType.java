// Stand-in for the INFOnline measurement library (not served): session types.
package de.infonline.lib;

public enum IOLSessionType {
    SZM
}
