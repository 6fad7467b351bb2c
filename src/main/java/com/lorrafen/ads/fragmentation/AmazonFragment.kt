/*
 * Hooks Amazon into the shared ad network fragment base, replacing its IAB consent consumer and
 * adding a testing switch.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import app.coroutine3.AppScopes
import com.amazon.device.ads.AdRegistration
import com.lorrafen.ads.AdNetwork
import consent4.ConsentDataSource
import constants.IntConstants
import kotlinx.coroutines.launch

/**
 * [BaseAdNetworkFragment] for Amazon.
 */
@Keep
internal class AmazonFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Amazon, context) {

    override val iabConsentConsumer: (ConsentDataSource) -> Unit = { cyviZa ->
        // the consent is not applied to Amazon; only the shared constant is read
        IntConstants.value
    }

    /**
     * Each call launches on the main scope and awaits getInitCompletable, so Amazon's testing and
     * logging flags are set only after its initialization is reported.
     */
    override val enableTesting: (Boolean) -> Unit = { enabled ->
        AppScopes.mainScope.launch {
            getInitCompletable().await()
            AdRegistration.enableTesting(enabled)
            AdRegistration.enableLogging(enabled)
        }
    }
}
