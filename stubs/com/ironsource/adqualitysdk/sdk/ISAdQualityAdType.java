// Stand-in for the ironSource ad quality SDK ad types.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType { UNKNOWN, REWARDED_VIDEO, INTERSTITIAL, BANNER, NATIVE_AD }
