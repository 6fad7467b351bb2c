/*
 * Turns cache evictions for one URL into ad expiry. observe collects the cache's event flow for
 * url until that flow ends or the coroutine is cancelled. EvictionCollector reacts to Evicted
 * events by calling into the controller, and CollectErrorHandler logs errors raised by the flow
 * upstream. On every way out of observe, the finally block writes a debug log.
 */
package app.ads

import ads.events.SdkException
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Observes cache eviction events for the cache entry at [url].
 */
internal class CacheEvictionObserver(
    private val observableCache: ObservableCache,
    private val url: URL,
    private val adController: AdCacheController,
) {

    @Suppress("TooGenericExceptionCaught")
    suspend fun observe() {
        val ad = adController.ad
        try {
            // The catch operator handles only upstream errors, which are logged and then end
            // collection normally. Exceptions thrown inside EvictionCollector skip it and reach
            // the handlers below.
            observableCache.cacheEvents(url).catch(CollectErrorHandler(url)).collect(
                EvictionCollector(adController)
            )
        } catch (cancellation: CancellationException) {
            // On cancellation, observe logs at debug level and returns without throwing.
            Logger.debug(
                "Cache observer cancelled for ${ad.location}, URL: $url",
                null
            )
        } catch (e: Exception) {
            SdkException.Cache.ObserverFailure("Failed to collect cache events for ${ad.location}", e).also {
                Logger.error(
                    "[${it.code}] ${it.description} - Cache event collection failed, URL: $url",
                    it
                )
            }
        } finally {
            Logger.debug("Cache observer collect loop finished for ${ad.location}, URL: $url", null)
        }
    }

    private class CollectErrorHandler(private val url: URL) :
        suspend (FlowCollector<CacheEvent>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<CacheEvent>, error: Throwable) {
            // A Throwable that is not an Exception is wrapped so it fits ObserverFailure, and the
            // handler emits nothing.
            SdkException.Cache.ObserverFailure(
                "Cache observer flow error for URL: $url",
                error as? Exception ?: Exception(error)
            ).also {
                Logger.error("[${it.code}] ${it.description} - Cache observer error", it)
            }
        }
    }

    private class EvictionCollector(private val adController: AdCacheController) :
        FlowCollector<CacheEvent> {

        override suspend fun emit(value: CacheEvent) {
            // Other event types are ignored. For an eviction, the expiration listener receives the
            // reason before handleEviction runs.
            if (value is CacheEvent.Evicted) {
                adController.let { controller ->
                    val location = controller.ad.location
                    Logger.info("Observed eviction for $location, reason: ${value.reason}, url: ${value.url}")
                    controller.expirationListener().onExpired(value.reason)
                    controller.handleEviction()
                }
            }
        }
    }
}
