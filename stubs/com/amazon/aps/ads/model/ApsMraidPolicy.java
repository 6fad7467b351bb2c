// Stand-in for the Amazon Publisher Services MRAID policies.
package com.amazon.aps.ads.model;

public enum ApsMraidPolicy { AUTO_DETECT, DFP, MOPUB, CUSTOM, NONE }
