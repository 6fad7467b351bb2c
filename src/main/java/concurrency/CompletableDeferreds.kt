/*
 * Makes an incomplete CompletableDeferred of any type, with no parent job.
 */
package concurrency

import kotlinx.coroutines.CompletableDeferred

fun <T> newCompletableDeferred(): CompletableDeferred<T> = CompletableDeferred()
