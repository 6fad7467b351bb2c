// Stand-in for the Adjust SDK (an attribution service not to be had here): the SDK is not started, so it reports itself disabled and has no adid.
package com.adjust.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public Double costAmount;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("network", network);
        map.put("campaign", campaign);
        map.put("costAmount", costAmount);
        return map;
    }
}
