/*
 * Builds a cache size tracker from the analytics events config and keeps that tracker's config
 * current. Construction launches a main scope coroutine that creates the config repository, reads
 * the current config once and builds the tracker from it. After that it follows later configs.
 * Both lateinit fields stay unset until that coroutine has run, so reading them earlier throws.
 */
package analytics.events

import analytics2.Analytics
import android.content.Context
import app.config.Config
import app.coroutines4.AppScopes
import app.lifecycle.LifecycleImpl
import analytics.config.AnalyticsEventsConfig
import analytics.config.AnalyticsEventsConfigRepository
import cachesize.AnalyticsHolder
import cachesize.CacheDirectories
import cachesize.CacheSizeTracker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import utils.SingletonHolder

internal class AnalyticsEventsManager(val context: Context) {

    companion object : SingletonHolder<AnalyticsEventsManager, Context>(::AnalyticsEventsManager)

    private val settings = LifecycleImpl.instance.applicationTracker
    private val adapter = Analytics.instance
    private val dispatcher = Config.instance

    internal lateinit var configFlow: AnalyticsEventsConfigRepository
    internal lateinit var cacheSizeTracker: CacheSizeTracker

    init {
        AppScopes.mainScope.launch {
            configFlow = AnalyticsEventsConfigRepository(dispatcher)

            // The tracker starts from the config read here, and later values reach it only through
            // the flow that initTrackers sets up.
            configFlow.provider.currentConfig()
                .also { config -> initTrackers(config) }
        }
    }

    /**
     * Because of coroutineScope, the collection started by launchIn keeps this call suspended
     * while it runs. dropWhile skips only the leading run of equal configs, so an equal config
     * that comes after a change is passed through.
     */
    private suspend fun initTrackers(config: AnalyticsEventsConfig) = coroutineScope {
        val cacheSizeConfig = config.cacheSizeEvent
        val cacheInfo = AnalyticsHolder(adapter)
        val directories = CacheDirectories(context)

        cacheSizeTracker = CacheSizeTracker(
            config = cacheSizeConfig,
            sessionTracker = settings,
            analytics = cacheInfo,
            directories = directories
        )
        // Skip the config the trackers were created with, then follow later changes
        configFlow
            .dropWhile { it == config }
            .onEach { cacheSizeTracker.config = it.cacheSizeEvent }
            .launchIn(this)
    }
}
