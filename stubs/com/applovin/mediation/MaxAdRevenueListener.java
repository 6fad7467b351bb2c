// Stand-in for the AppLovin MAX ad revenue listener (never called here: MAX ads never fill).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
