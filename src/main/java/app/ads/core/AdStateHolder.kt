/*
 * Relays ad state from a provider that can be swapped at runtime. setConfig starts collectors in a
 * private scope that copy the provider's config and state flows into two shared flows owned here.
 * Callers keep collecting those shared flows and need not resubscribe when the provider changes.
 * getState reads through to the current provider and is null when none is set.
 */
package app.ads.core

import ads.analytics.AdLoadStateInfo
import app.coroutines.CoroutineConfig
import app.ads.model2.Ad2
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AdStateHolder : AdStateProvider {
    /**
     * No replay and no buffer, so values emitted while nobody collects are dropped, and emit waits
     * for slow collectors.
     */
    private val configEvents = MutableSharedFlow<AdLoadStateInfo>()
    private val stateEvents = MutableSharedFlow<Ad2?>()
    /**
     * SupervisorJob keeps one failing forwarder from cancelling the other or the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher)
    private var config: AdStateProvider? = null

    override fun getState(): Ad2? {
        return config?.getState()
    }

    fun setConfig(config: AdStateProvider?) {
        // Setting the same provider again leaves the running forwarders untouched instead of
        // restarting them.
        if (this.config == config) return

        this.config = config
        // Stop forwarding from the previous provider while keeping the scope usable
        scope.coroutineContext.cancelChildren()

        config
            ?.getConfigFlow()
            ?.onEach(configEvents::emit)
            ?.launchIn(scope)

        config
            ?.getStateFlow()
            ?.onEach(stateEvents::emit)
            ?.launchIn(scope)
    }

    override fun getConfigFlow(): Flow<AdLoadStateInfo> {
        return configEvents.asSharedFlow()
    }

    override fun getStateFlow(): SharedFlow<Ad2?> {
        return stateEvents.asSharedFlow()
    }
}
