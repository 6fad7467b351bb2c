/*
 * Pairs an atomic value slot with a one-shot signal, so readers can suspend until a value is
 * published.
 */
package config.flow

import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicReference

internal class LastValueDeferred<T> {

    val value = AtomicReference<T>()
    val job = CompletableDeferred<Unit>()

    @Throws(IllegalArgumentException::class)
    suspend fun await(): T {
        job.join()

        return requireNotNull(value.get()) { "Config has not been set yet." }
    }
}
