// Stand-in for the Ogury SDK banner sizes.
package com.ogury.ad;

public enum OguryBannerAdSize {
    SMALL_BANNER_320x50,
    MREC_300x250
}
