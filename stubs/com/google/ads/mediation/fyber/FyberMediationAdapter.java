// Stand-in for the Google Mobile Ads mediation adapter of DT Exchange (Fyber): only its class, which
// an ad request names for the network's extras.
package com.google.ads.mediation.fyber;

public class FyberMediationAdapter {
}
