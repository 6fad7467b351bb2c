// Stand-in for the Amazon Publisher Services SDK bid response (never delivered here: no bid fills).
package com.amazon.device.ads;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        return Collections.emptyMap();
    }

    public List<DTBAdSize> getDtbAds() {
        return Collections.emptyList();
    }

    public String getPricePoints(DTBAdSize size) {
        return null;
    }
}
