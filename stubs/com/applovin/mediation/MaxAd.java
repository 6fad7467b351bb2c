// Stand-in for the AppLovin MAX loaded ad (never built here: MAX ads never fill).
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    String getCreativeId();

    double getRevenue();

    String getAdValue(String key);

    MaxAdWaterfallInfo getWaterfall();
}
