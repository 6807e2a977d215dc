// Stand-in for Sourcepoint's GDPR consent library (not served): the user's stored choices.
package com.sourcepoint.gdpr_cmplibrary;

import java.util.Set;

/**
 * Keeps no consent string, which the library's consent carries.
 */
public class GDPRUserConsent {
    public final boolean acceptedAll;
    public final Set<String> acceptedVendors;
    public final Set<String> acceptedCategories;
    public final Set<String> legIntCategories;

    GDPRUserConsent(boolean acceptedAll, Set<String> acceptedVendors, Set<String> acceptedCategories,
                    Set<String> legIntCategories) {
        this.acceptedAll = acceptedAll;
        this.acceptedVendors = acceptedVendors;
        this.acceptedCategories = acceptedCategories;
        this.legIntCategories = legIntCategories;
    }

    @Override
    public String toString() {
        return "acceptedAll=" + acceptedAll + " vendors=" + acceptedVendors + " purposes=" + acceptedCategories
                + " legInt=" + legIntCategories;
    }
}
