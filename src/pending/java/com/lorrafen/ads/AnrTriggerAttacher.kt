/*
 * Gives the ANR killer a job that completes only once info.isReady, isInitReady and ready have all
 * finished, waited on in that order.
 */
package com.lorrafen.ads

import concurrency.newCompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.AdsLog
import java.util.logging.Level

internal fun AdsManager.attachTriggerToAnrKiller(scope: CoroutineScope) {
    val trigger = newCompletableJob()

    // The trigger completes once all initialization steps are done
    scope.launch {
        // If the Rx completable ends with an error, await throws, the launched coroutine fails and
        // the trigger is never completed.
        info.isReady.asCompletable().await()
        isInitReady.join()
        ready.join()
        trigger.complete()
    }

    val anrKiller = analyticsController.screenNameTracker.anrKiller
    if (AdsLog.isEnabled) {
        AdsLog.logger.log(Level.FINE, "[AnrKiller] setTrigger")
    }
    // Assigned at once, before the launched steps finish, so the killer holds the job while it is
    // still active.
    anrKiller.trigger = trigger
}
