// Stand-in for the ad AppLovin MAX hands its listeners once a load fills: a placeholder of the
// request's format and ad unit, whose revenue is the request's floor price ("floor_price", USD CPM;
// none = 0) and whose network is MAX's own (the mediator the request went to).
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import java.util.Map;

final class PlaceholderMaxAd implements MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final double revenue;
    private final String networkName;

    PlaceholderMaxAd(MaxAdFormat format, String adUnitId, Map<String, String> request) {
        this.format = format;
        this.adUnitId = adUnitId;
        String floor = request.get("floor_price");
        // the banner loaders name their floor with their own key
        if (floor == null) floor = request.get("jC7Fp");
        double cpm = 0.0;
        try {
            if (floor != null) cpm = Double.parseDouble(floor);
        } catch (NumberFormatException e) {
            cpm = 0.0;
        }
        this.revenue = cpm / 1000.0;
        this.networkName = "AppLovin";
    }

    @Override public MaxAdFormat getFormat() { return format; }
    @Override public String getAdUnitId() { return adUnitId; }
    @Override public String getNetworkName() { return networkName; }
    @Override public String getNetworkPlacement() { return adUnitId; }
    @Override public String getCreativeId() { return "placeholder"; }
    @Override public double getRevenue() { return revenue; }
    @Override public String getAdValue(String key) { return null; }
    @Override public MaxAdWaterfallInfo getWaterfall() { return new MaxAdWaterfallInfo(); }
}
