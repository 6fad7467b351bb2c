/*
 * Hooks BidMachine into the shared ad network fragment base and adds only a testing switch.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import io.bidmachine.BidMachine

/**
 * [BaseAdNetworkFragment] for BidMachine
 */
@Keep
internal class BidMachineFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.BidMachine, context) {

    /**
     * One flag sets both SDK logging and test mode.
     */
    override val enableTesting: (Boolean) -> Unit = { enabled ->
        BidMachine.setLoggingEnabled(enabled)
        BidMachine.setTestMode(enabled)
    }
}
