/*
 * Tracks a rewarded ad's lifecycle as an integer state, guarded by a lock and published through a
 * BehaviorSubject. Callers move it through transitionTo, which checks each move against fixed
 * rules, and only destroy may set state 8. Every change goes through setState, which updates the
 * fix timer and flag and then emits the state. A subscriber set up at construction turns selected
 * states into logger calls, and a StateFix on the same subject can force states when events
 * arrive.
 */
package com.lorrafen.ads.controller.rewarded

import android.app.Activity
import android.os.SystemClock

import androidx.annotation.Keep

import com.lorrafen.ads.AdNetwork

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import lib.sdk.ads.controller.event.ControllerEvent
import lib.sdk.ads.controller.rewarded.Rewarded
import lib.sdk.ads.controller.rewarded.RewardedState
import lib.sdk.ads.controller.rewarded.StateFix
import lib.sdk.ads.controller.rewarded.analytics.RewardedLogger
import lib.sdk.ads.controller.rewarded.log.RewardedLog
import lib.sdk.ads.impression.ImpressionData
import lib.sdk.session.tracker.SessionTracker

internal abstract class RewardedImpl(
    private val impressionData: ImpressionData,
    private val logger: RewardedLogger,
    private val sessionTracker: SessionTracker
) : Rewarded {

    /** A rewarded ad made with its data as an [Ad2], as the Pangle rewarded ad is. */
    constructor(ad: app.ads.model2.Ad2, listener: RewardedLogger, sessionTracker: SessionTracker) :
        this(ad as ImpressionData, listener, sessionTracker)

    private val logTag: String = "[AD: ${impressionData.network}]"
    private val stateLock = ReentrantLock()
    /**
     * Starts at 0 and replays the latest state to each new subscriber; it completes in destroy.
     */
    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /**
     * Read without the lock by isAvailable and isRequested.
     */
    @Volatile
    private var state: Int = 0

    /**
     * Elapsed-realtime millis when state 3 was last entered; isFixable measures its 12-second wait
     * from here.
     */
    private var stateChangeTime: Long = 0

    /**
     * Not read elsewhere in this class; the field keeps the StateFix referenced for this
     * controller's lifetime.
     */
    @Suppress("UNUSED_VARIABLE")
    @Keep
    private val stateFix: StateFix = object : StateFix(stateSubject = stateSubject){
        override fun onEvent(event: Int) {
            // Event 1 or 2 while in state 2 forces 4 or 3, event 3 while available forces 7, and
            // any other event is ignored.
            val newState = when {
                event == 1 && isRequested() -> 4
                event == 2 && isRequested() -> 3
                event == 3 && isAvailable() -> 7
                else -> return
            }
            RewardedLog.warning("$logTag Fix event: ${ControllerEvent.nameOf(event)}")
            setState(newState)
        }
    }

    /**
     * Set on any entry into state 6, so isFixable inserts at most one 6 per instance.
     */
    private var fixApplied: Boolean = false
    private lateinit var placement: String

    /**
     * The replayed default 0 matches no branch; every branch but 1 reads placement, which show
     * sets.
     */
    init {
        stateSubject.subscribe { event ->
            when (event) {
                1 -> logger.logExpired()
                4 -> logger.logShowFailed(placement)
                3 -> logger.logImpression(placement)
                6 -> logger.logReward(placement)
                5 -> logger.logClick(placement)
                7 -> logger.logClose(placement)
            }
        }
    }

    protected open fun isRequested(): Boolean = state == 2

    /** Tells the network the ad won the auction; true where the network was told. */
    open fun reportWin(): Boolean = false

    /** Tells the network the ad lost the auction; true where the network was told. */
    open fun reportLoss(): Boolean = false

    override fun isAvailable(): Boolean =
        state == 2 ||
                state == 3 ||
                state == 5 ||
                state == 6

    /**
     * Records the placement for the logger, then asks for state 2, which succeeds only from state
     * 0.
     */
    override fun show(placement: String, activity: Activity): Boolean {
        this.placement = placement
        return transitionTo(2)
    }

    override fun getStateObservable(): Observable<Int> =
        stateSubject

    final override fun getImpressionData(): ImpressionData =
        impressionData

    /**
     * Subscribers get 8 and then completion; a repeated call only logs.
     */
    override fun destroy() {
        stateLock.lock()
        if (state != 8) {
            setState(8)
            stateSubject.onComplete()
        } else {
            RewardedLog.warning("$logTag Already destroyed")
        }
        stateLock.unlock()
    }

    /**
     * Refuses the current state and 8. From 0 only 1 or 2 may follow; 3 needs 2; 4 and 7 need 2 or
     * more; 5 and 6 need 3 or more; nothing leaves 1, 4, 7 or 8.
     */
    protected fun transitionTo(newState: Int): Boolean {
        var success = false
        RewardedLog.verbose("$logTag Attempt State Transition: ${RewardedState.nameOf(newState)}")
        stateLock.lock()
        if (state != newState) {
            when {
                newState == 8 -> {
                    RewardedLog.error("$logTag Call destroy method directly")
                    success = false
                }

                // no transition leaves states 1, 4, 7 and 8
                state == 1 -> success = false
                state == 4 -> success = false
                state == 7 -> success = false
                state == 8 -> success = false

                newState == 1 && state != 0 -> success =
                    false

                newState == 2 && state != 0 -> success =
                    false

                newState == 3 && state != 2 -> success =
                    false

                newState == 4 && state < 2 -> success =
                    false

                newState == 5 && state < 3 -> success =
                    false

                newState == 6 && state < 3 -> success =
                    false
                newState == 7 && state < 2 -> success =
                    false

                else -> {
                    // passes through state 6 first when the fix conditions hold
                    if (newState == 7 && isFixable()) {
                        // Example: state 3 entered at 100000 ms and close asked at 113000 ms gives
                        // 13000 ≥ 12000, so subscribers see 6 and then 7.
                        setState(6)
                        RewardedLog.warning("$logTag Fix event: ${RewardedState.nameOf(state)}")
                    }
                    setState(newState)
                    success = true
                }
            }
        } else {
            success = false
        }
        stateLock.unlock()
        return success
    }

    /**
     * Needs no earlier fix, state 3 or 5, an active session, a network outside the three excluded
     * ones, and at least 12000 ms since state 3.
     */
    private fun isFixable(): Boolean =
        !fixApplied &&
                (state == 3 || state == 5) &&
                sessionTracker.isSessionActive() &&
                impressionData.network != AdNetwork.ADMOB &&
                impressionData.network != AdNetwork.ADMOB_DALVAVEL &&
                impressionData.network != AdNetwork.FACEBOOK &&
                SystemClock.elapsedRealtime() - stateChangeTime >= TimeUnit.SECONDS.toMillis(12)

    /**
     * The field is set before emitting, so subscribers that read state see the new value.
     */
    private fun setState(newState: Int) {
        RewardedLog.debug("$logTag State update: ${RewardedState.nameOf(state)} -> ${RewardedState.nameOf(newState)}")
        state = newState
        when (newState) {
            3 -> stateChangeTime = SystemClock.elapsedRealtime()
            6 -> fixApplied = true
        }
        stateSubject.onNext(newState)
    }

}
