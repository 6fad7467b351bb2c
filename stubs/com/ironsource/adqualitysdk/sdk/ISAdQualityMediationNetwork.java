// Stand-in for the ironSource ad quality SDK mediation networks.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityMediationNetwork { UNKNOWN, LEVEL_PLAY, ADMOB, MAX, SELF_MEDIATED }
