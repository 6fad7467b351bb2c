/*
 * Reads the bidder name and price point from a MaxAd's ad values.
 */
package ads.maxmapping

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdNetwork
import app.util.isNotNullOrEmpty

internal fun MaxAd.toAdSourceBundle(): Bundle? {
    return if (getDspName() != null) {
        Bundle(1).apply {
            putString("ad_source", getDspName())
        }
    } else {
        null
    }
}

/**
 * The order is: the Amazon hashed bidder id when it is set and the network maps to Amazon, else
 * dsp_name, else ad_source; a hashed id set on any other network is ignored.
 */
internal fun MaxAd.getDspName(): String? {
    val adValue = getAdValue("amazon_hashed_bidder_id")
    return if (adValue.isNotNullOrEmpty()) {
        val maxName = networkName
        if (AdNetworkMapper.fromMaxName(maxName) != AdNetwork.Amazon) {
            getAdValue("dsp_name")
        } else {
            adValue
        }
    } else {
        getAdValue("dsp_name")
    } ?: getAdValue("ad_source")
}

/**
 * amazon_price_point counts only for Amazon ads; all other ads get networkPlacement.
 */
internal val MaxAd.pricePoint: String?
    get() {
        val adValue = getAdValue("amazon_price_point")
        return if (adValue.isNotNullOrEmpty()) {
            val trimmedName = networkName
            if (AdNetworkMapper.fromMaxName(trimmedName) == AdNetwork.Amazon) {
                adValue
            } else {
                null
            }
        } else {
            null
        } ?: networkPlacement
    }
