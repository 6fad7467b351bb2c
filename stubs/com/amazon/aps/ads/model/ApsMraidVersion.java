// Stand-in for the Amazon Publisher Services MRAID versions.
package com.amazon.aps.ads.model;

public enum ApsMraidVersion { MRAID_V1, MRAID_V2, MRAID_V3 }
