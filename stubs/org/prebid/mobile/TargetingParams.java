// Stand-in for Prebid Mobile (an ad service, not served): keeps the context data it is given.
package org.prebid.mobile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TargetingParams {
    private static final Map<String, Set<String>> contextData = new HashMap<>();

    public static synchronized void addContextData(String key, String value) {
        contextData.computeIfAbsent(key, k -> new HashSet<>()).add(value);
    }
}
