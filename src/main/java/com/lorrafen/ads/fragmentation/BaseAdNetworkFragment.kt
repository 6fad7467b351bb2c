/*
 * Supplies the default consent behaviour for one ad network: no consumers, needConsentInRoW false
 * and priority 128, which subclasses override as needed. Initialization state comes from the
 * shared NetworksInitTracker. Personalization is decided by asking the consent data whether this
 * network's name is allowed.
 */
package com.lorrafen.ads.fragmentation

import obrivex.NetworksInitTracker
import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import consent4.ConsentDataSource
import app.fragmentation.ConsentProvider
import app.coroutines.CoroutineScopes
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Base [ConsentProvider] implementation for a single [AdNetwork].
 */
public abstract class BaseAdNetworkFragment(
    final override val adNetwork: AdNetwork,
    val context: Context,
) : ConsentProvider {

    /**
     * A null consumer means the network has no handler of that kind; subclasses replace these with
     * lambdas.
     */
    override val boolConsentConsumer: ((Boolean, Int) -> Unit)? = null

    override val enableTesting: ((Boolean) -> Unit)? = null

    override val iabConsentConsumer: ((ConsentDataSource) -> Unit)? = null

    override val needConsentInRoW: Boolean = false

    override fun determineConsentPriority(mediator: AdNetworkPolicy): Int {
        return 128
    }

    open fun isInitialized(): Boolean {
        return adNetwork in NetworksInitTracker.initializedNetworks
    }

    /**
     * Each call starts a new async job on the default scope that completes once awaitInitialized
     * returns for this network; callers then await it.
     */
    open fun getInitCompletable(): Deferred<Unit> {
        return CoroutineScopes.defaultScope.async {
            NetworksInitTracker.awaitInitialized(adNetwork)
        }
    }

    /**
     * Personalization is checked by network name, so two AdNetwork values that share a name get
     * the same answer.
     */
    fun ConsentDataSource.isPersonalized(): Boolean {
        return isNetworkAllowed(adNetwork.networkName)
    }

    /** [isPersonalized] in the form the networks' consumers call it by. */
    @JvmName("isPersonalizedFor")
    fun isPersonalized(consent: ConsentDataSource): Boolean = consent.isPersonalized()

    /** Whether the CCPA applies, read as a property by the networks' consumers. */
    val ConsentDataSource.isCcpaApplicable: Boolean
        get() = isCcpaApplicable()
}
