// Stand-in for the INFOnline measurement library (not served): where an IOMB measurement sends to.
package de.infonline.lib.iomb.measurements.iomb;

public class IOMBSetup {
    private final String baseUrl;
    private final String offerIdentifier;

    public IOMBSetup(String baseUrl, String offerIdentifier, String hybridIdentifier, String customerData,
                     boolean autoSend) {
        this.baseUrl = baseUrl;
        this.offerIdentifier = offerIdentifier;
    }

    @Override
    public String toString() {
        return offerIdentifier + "@" + baseUrl;
    }
}
