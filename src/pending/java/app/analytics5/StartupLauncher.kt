/*
 * Starts three independent coroutines in the given scope. One waits for storage initialization,
 * then pipes successful events through mapping and processing on the IO scope, or emits the
 * failure back into the event flow. Another waits for the controller scope to finish and the
 * settings flow to complete, then gives each adapter a filtered event pipeline and a registration
 * job. The third waits for terms, processes them and releases the controller.
 */
package app.analytics5

import analytics.module.AnalyticsLogger
import app.coroutines4.AppScopes
import flowutils.bindTo
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

internal class StartupLauncher(private val controller: AnalyticsController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            val result = controller.storage.scope.awaitInitialization()
            result.onSuccess {
                // Failed results are dropped and consecutive duplicates skipped before the events
                // are bound to the controller and mapped.
                controller.eventFlow
                    .mapNotNull { it.getOrNull() }
                    .distinctUntilChanged()
                    .bindTo(controller)
                    .mapNotNull(controller::mapEvent)
                    .onEach(ProcessEventCoroutine(controller))
                    .catch(ProcessEventErrorHandler())
                    .launchIn(AppScopes.ioScope)
            }
            result.onFailure {
                AnalyticsLogger.log(Level.SEVERE, "Unable to initialize modules-analytics", it)
                controller.eventFlow.emit(Result.failure(it))
            }
        }

        scope.launch {
            // Adapters are registered only after both startup tasks have finished
            runCatching {
                // Both waits run concurrently; if either throws, runCatching absorbs it and no
                // adapter is registered.
                listOf<suspend () -> Unit>(
                    { controller.scope.join() },
                    { controller.settings.eventFlow.await() },
                ).map { launch { it() } }.joinAll()
            }.onSuccess {
                for (adapter in controller.adapters) {
                    AnalyticsLogger.config { "Register ${adapter.name} adapter for events" }

                    controller.processedFlow
                        .filter { controller.isBoundEvent(adapter, it) }
                        .onEach(AdapterBundleCoroutine(controller, adapter))
                        .catch(AdapterErrorHandler())
                        .launchIn(AppScopes.ioScope)

                    AppScopes.ioScope.launch(block = AdapterRegistrationCoroutine(controller, adapter))
                }
            }
        }

        scope.launch {
            // A failure in any step is absorbed here, so release is skipped if awaiting terms or
            // processing them throws.
            runCatching {
                controller.settings.termsFlow.await()
                AnalyticsLogger.config { "Terms flow completed" }
                controller.processTerms()
                controller.release()
            }
        }
    }
}
