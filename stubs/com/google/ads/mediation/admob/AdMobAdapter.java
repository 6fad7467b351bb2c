// Stand-in for the Google Mobile Ads AdMob adapter (named only as the extras bundle's key).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
