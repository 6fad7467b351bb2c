/*
 * Wraps the Unity dispatcher executor in one RxJava Scheduler, built once, so observeOn and
 * subscribeOn queue work on that executor.
 */
package com.lorrafen.consent2.unity

import com.lorrafen.unity.UnityDispatchers
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object UnitySchedulers {

    private val dispatcherScheduler: Scheduler = Schedulers.from(UnityDispatchers.executor)

    /**
     * [Scheduler] backed by the Unity dispatcher executor.
     */
    fun single(): Scheduler = dispatcherScheduler
}
