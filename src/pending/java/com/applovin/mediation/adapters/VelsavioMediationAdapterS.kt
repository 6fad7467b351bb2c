package com.applovin.mediation.adapters

import androidx.annotation.Keep
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork

@Keep
class VelsavioMediationAdapterS(sdk: AppLovinSdk) : ODCAdapter(sdk) {

    /**
     * Every instance reports itself under the VelsavioCustom network from construction.
     */
    init {
        adNetwork = AdNetwork.VelsavioCustom
    }
}
