/*
 * Tracks one app-open ad through integer states 0 to 7 under a lock and publishes each change on a
 * BehaviorSubject, which also drives the analytics logger. Subclasses move the state with
 * transition, show moves a loaded ad (2) to shown (3), and destroy ends it at 7 and completes the
 * stream. A four-hour timer started at construction requests expiry (1), and a successful show or
 * destroy cancels it. Events handled by the state fixer write states directly through updateState,
 * bypassing transition's rules.
 */
package com.lorrafen.ads.controller.openad

import android.app.Activity

import androidx.annotation.Keep

import com.lorrafen.ads.AdNetwork

import lib.sdk.ads.impression.ImpressionId
import lib.sdk.ads.controller.openad.OpenAd
import lib.sdk.ads.controller.openad.OpenAdState
import lib.sdk.ads.controller.openad.OpenAdStateFixer
import lib.sdk.ads.controller.openad.analytics.OpenAdLogger
import lib.sdk.ads.controller.openad.log.OpenAdLog
import lib.sdk.ads.controller.common.Events

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

/** AppOpen ad logic: state machine implementation */
internal abstract class OpenAdImpl(
    override val adNetwork: AdNetwork,
    private val impressionId: ImpressionId,
    private val logger: OpenAdLogger
) : OpenAd {

    private val tag = "[AD: $adNetwork]"
    private val lock = ReentrantLock()

    @Volatile
    private var state: Int = 0

    /**
     * Replays the latest state to each new subscriber, starting with 0.
     */
    private val stateSubject = BehaviorSubject.createDefault(state)

    private val isLoaded: Boolean
        get() = state == 2

    /**
     * Set in init; cancelTimeout nulls it, so a later cancel does nothing.
     */
    private var timeoutTimer: Disposable? = null

    private fun onTimeout() {
        transition(1)
    }

    private fun onStateChanged(state: Int) {
        // States 0, 2, 5 and 7 log nothing, so the 0 replayed to the init subscriber produces no
        // log call.
        when (state) {
            1 -> logger.logExpired()
            3 -> logger.logShown()
            4 -> logger.logShowFailed()
            6 -> logger.logClosed()
        }
    }

    private fun updateState(state: Int) {
        OpenAdLog.debug("$tag State update: ${OpenAdState.describe(this.state)} -> ${OpenAdState.describe(state)}")
        this.state = state
        // The field is written before emitting, so subscribers that read state or isShowable see
        // the new value.
        stateSubject.onNext(state)
    }

    override val stateObservable: Observable<Int>
        get() = stateSubject

    override fun isShowable(): Boolean =
        when (state) {
            2 -> true
            3 -> true
            5 -> true
            else -> false
        }

    /**
     * Monitor events and fix the state when needed
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    @Keep
    private val stateFix = object : OpenAdStateFixer(stateSubject = stateSubject) {

        override fun onEvent(eventType: Int) {
            // Only a loaded ad (2) can be forced to show failed (4) or shown (3), and only 2, 3 or
            // 5 can be forced to closed (6); other events are ignored.
            val newState = when {
                eventType == 1 && isLoaded -> 4
                eventType == 2 && isLoaded -> 3
                eventType == 3 && isShowable() -> 6
                else -> return
            }
            OpenAdLog.info("$tag Fix event: ${Events.eventNames.toName(eventType)}")
            updateState(newState)
        }
    }

    init {
        // Expiry goes through transition, so it takes effect only while the state is still 0; an
        // ad at 2 after four hours stays at 2.
        timeoutTimer = Completable.timer(4L, TimeUnit.HOURS).subscribe { onTimeout() }
        stateSubject.subscribe { onStateChanged(it) }
    }

    override fun show(activity: Activity): Boolean {
        // Succeeds only from 2; once the ad is shown, expiry no longer applies, so the timer is
        // dropped.
        val isShown = transition(3)
        if (isShown) cancelTimeout()
        return isShown
    }

    override fun destroy() {
        lock.lock()
        // 7 is the destroyed state
        if (state == 7) {
            OpenAdLog.info("$tag Already destroyed")
        } else {
            updateState(7)
            // Completing after emitting 7 lets subscribers receive the final state before the
            // stream ends.
            stateSubject.onComplete()
            cancelTimeout()
        }
        lock.unlock()
    }

    protected fun transition(newState: Int): Boolean {
        OpenAdLog.verbose("$tag Attempt State Transition: ${OpenAdState.describe(newState)}")

        lock.lock()
        val currentState = state
        // Checks run top to bottom: a repeated state, a request for 7, and any current end state
        // (1, 4, 6, 7) are refused first, and then each target needs its source.
        val result = when {
            currentState == newState -> {
                false
            }
            newState == 7 -> {
                OpenAdLog.warning("$tag Call destroy method directly")
                false
            }
            currentState == 1 -> {
                false
            }
            currentState == 4 -> {
                false
            }
            currentState == 6 -> {
                false
            }
            currentState == 7 -> {
                false
            }
            newState == 1 && currentState != 0 -> {
                false
            }
            newState == 2 && currentState != 0 -> {
                false
            }
            newState == 3 && currentState != 2 -> {
                false
            }
            newState == 4 && currentState < 2 -> {
                false
            }
            // After the earlier refusals, 3 is the only current state that passes this check, so
            // clicked (5) follows shown only.
            newState == 5 && currentState < 3 -> {
                false
            }
            // Closed (6) is accepted from 2, 3 or 5.
            newState == 6 && currentState < 2 -> {
                false
            }
            else -> {
                // For example, at 2, transition(3) passes every refusal and lands here.
                updateState(newState)
                true
            }
        }
        lock.unlock()
        return result
    }

    protected fun cancelTimeout() {
        timeoutTimer?.dispose()
        timeoutTimer = null
    }
}
