// Stand-in for AppLovin MAX's MaxMediatedNetworkInfo: the name of a mediated network.
package com.applovin.mediation;

public interface MaxMediatedNetworkInfo {
    String getName();
}
