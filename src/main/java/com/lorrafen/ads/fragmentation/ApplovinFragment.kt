/*
 * Hooks AppLovin into the shared ad network fragment base. It applies boolean consent through
 * AppLovin's privacy settings, maps testing to verbose logging, picks a consent priority by
 * mediator and sets needConsentInRoW to true.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import consentlog.ConsentLogger
import java.util.logging.Level

/**
 * [BaseAdNetworkFragment] for Applovin
 */
@Keep
internal class ApplovinFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Applovin, context) {

    /**
     * Do-not-sell is always the inverse of consent, so granting consent clears it and refusing
     * consent sets it. The log message is built only when the consent log channel is enabled.
     */
    override val boolConsentConsumer: (Boolean, Int) -> Unit = { consent, statement ->
        AppLovinPrivacySettings.setHasUserConsent(consent, context)
        AppLovinPrivacySettings.setDoNotSell(!consent, context)
        val channel = ConsentLogger.channel
        val level = Level.FINE
        if (channel.enabled) {
            channel.logger.log(
                level,
                "$adNetwork setHasUserConsent($consent)\n    " +
                        "setDoNotSell(${!consent})"
            )
        }
    }

    /**
     * Testing affects only verbose logging on the AppLovin SDK instance for this context.
     */
    override val enableTesting: (Boolean) -> Unit = { enabled ->
        AppLovinSdk.getInstance(context).apply {
            settings.setVerboseLogging(enabled)
        }
    }

    /**
     * Priority depends on the mediator: 1 under ApplovinMaxPolicy, 0x80 (128, the base default)
     * under MelveLixPolicy.
     */
    override fun determineConsentPriority(mediator: AdNetworkPolicy): Int {
        return when (mediator) {
            is AdNetworkPolicy.ApplovinMaxPolicy ->
                0x1
            is AdNetworkPolicy.MelveLixPolicy ->
                0x80
        }
    }

    override val needConsentInRoW: Boolean = true
}
