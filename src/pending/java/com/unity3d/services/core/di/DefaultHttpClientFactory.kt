/*
 * Produces an HttpClient by resolving the registered HttpClientProvider and calling it with no
 * arguments inside runBlocking. Unlike RefreshedHttpClientFactory, it passes no disableRetries
 * flag. A caller on the main thread is stalled until the client exists.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.services.core.network.core.HttpClient
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

internal class DefaultHttpClientFactory(
    private val registry: ServicesRegistry,
) : () -> HttpClient {
    override fun invoke(): HttpClient {
        // Blocks the calling thread until the provider has built the client.
        return runBlocking(EmptyCoroutineContext) {
            return@runBlocking (registry.resolveService(
                ServiceKey("", HttpClientProvider::class)
            ) as HttpClientProvider).invoke()
        }
    }
}
