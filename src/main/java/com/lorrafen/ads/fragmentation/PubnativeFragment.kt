/*
 * Turns the HyBid SDK's test mode on or off with the testing flag. No consent handler is
 * overridden here.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

@Keep
class PubnativeFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.PubNative,
    context = context
) {

    override val enableTesting: (Boolean) -> Unit =
        { enabled -> HyBid.setTestMode(enabled) }

}
