package com.lorrafen.ads.controller.interstitial

import android.app.Activity

import androidx.annotation.Keep

import lib.sdk.ads.impression.ImpressionData
import lib.sdk.ads.controller.interstitial.Interstitial
import lib.sdk.ads.controller.interstitial.InterstitialState
import lib.sdk.ads.controller.interstitial.StateFixer
import lib.sdk.ads.controller.interstitial.analytics.InterstitialLogger
import lib.sdk.ads.controller.interstitial.log.AdLog
import lib.sdk.ads.controller.common.Events

import java.util.concurrent.locks.ReentrantLock

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** Interstitial logic: state machine implementation */
internal abstract class InterstitialImpl(
        override val impressionData: ImpressionData,
        private val logger: InterstitialLogger
) : Interstitial {

    private val tag = "[AD: ${impressionData.adNetwork}]"
    private val lock = ReentrantLock()

    @Volatile
    private var state: Int = 0

    /**
     * Must stay declared after state and before stateFix, because initializers run in order and
     * stateFix's constructor takes this subject. It is seeded with 0, which each new subscriber
     * receives first.
     */
    private val stateSubject = BehaviorSubject.createDefault(state)

    protected open val isLoaded: Boolean
        get() = state == 2

    /**
     * Set by show before transition(2). Logging for states 3 to 6 reads it.
     */
    private lateinit var placement: String

    private fun onStateChanged(state: Int) {
        when (state) {
            1 -> logger.logExpired()
            4 -> logger.logShowFailed(placement)
            3 -> logger.logShown(placement)
            5 -> logger.logClicked(placement)
            6 -> logger.logClosed(placement)
        }
    }

    private fun updateState(state: Int) {
        AdLog.debug("$tag State update: ${InterstitialState.describe(this.state)} -> ${InterstitialState.describe(state)}")
        // The field is written before onNext, so subscribers that check isLoaded or isShowable see
        // the new state.
        this.state = state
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
    private val stateFix = object : StateFixer(stateSubject = stateSubject) {

        // Calls updateState directly, outside transition's rules and lock. Any unmatched event
        // leaves the state unchanged.
        override fun onEvent(eventType: Int) {
            val newState = when {
                eventType == 1 && isLoaded -> 4
                eventType == 2 && isLoaded -> 3
                eventType == 3 && isShowable() -> 6
                else -> return
            }
            AdLog.info("$tag Fix event: ${Events.eventNames.toName(eventType)}")
            updateState(newState)
        }
    }

    init {
        stateSubject.subscribe { onStateChanged(it) }
    }

    override fun show(placement: String, activity: Activity): Boolean {
        this.placement = placement
        return transition(2)
    }

    override fun destroy() {
        lock.lock()
        // 7 is the destroyed state
        if (state == 7) {
            AdLog.info("$tag Already destroyed")
        } else {
            updateState(7)
            // 7 is emitted first so observers see it. After this the completed subject drops
            // further onNext calls.
            stateSubject.onComplete()
        }
        lock.unlock()
    }

    protected fun transition(newState: Int): Boolean {
        AdLog.verbose("$tag Attempt State Transition: ${InterstitialState.describe(newState)}")

        lock.lock()
        val currentState = state
        // Branches are checked in order: states 1, 4, 6 and 7 accept nothing, then the per-target
        // rules apply. For example 2 -> 3 succeeds, while 0 -> 3, 3 -> 3 and 3 -> 2 return false.
        // 5 is reachable only from 3.
        val result = when {
            currentState == newState -> {
                false
            }
            // 7 is refused here because destroy also completes the subject.
            newState == 7 -> {
                AdLog.warning("$tag Call destroy method directly")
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
            newState == 5 && currentState < 3 -> {
                false
            }
            newState == 6 && currentState < 2 -> {
                false
            }
            else -> {
                updateState(newState)
                true
            }
        }
        lock.unlock()
        return result
    }
}
