// Stand-in for the AppLovin MAX SDK's ad request listener: told when a banner view starts a request.
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
