/*
 * Wraps a suspending block so that invoking the object with a scope runs it.
 */
package app.ads.utils

import kotlinx.coroutines.CoroutineScope

internal class TimeoutJob(
    val block: suspend (CoroutineScope) -> Any?
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = block.invoke(scope)
}
