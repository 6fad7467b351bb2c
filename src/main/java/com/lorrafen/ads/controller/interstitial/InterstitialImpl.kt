package com.lorrafen.ads.controller.interstitial

import android.app.Activity
import app.ads.model2.Ad2
import app.interstitial.InterstitialAd2
import app.interstitial2.InterstitialListener
import easyinterstitial.EasyInterstitialLogger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Interstitial logic: state machine implementation.
 *
 * States: 0 loaded, 1 expired, 2 show requested, 3 shown, 4 show failed, 5 clicked, 6 closed,
 * 7 destroyed.
 */
abstract class InterstitialImpl(
    private val ad: Ad2,
    private var eventListener: InterstitialListener
) : InterstitialAd2 {

    val tag = "[AD: ${ad.network}]"
    private val lock = ReentrantLock()

    @Volatile
    private var state: Int = 0

    /**
     * Seeded with 0, which each new collector receives first.
     */
    private val stateFlow = MutableStateFlow(state)

    protected open val isLoaded: Boolean
        get() = state == 2

    /**
     * Set by canShow before setState(2). The callbacks for states 3 to 6 report it.
     */
    private var placement: String = ""

    private fun onStateChanged(state: Int) {
        when (state) {
            1 -> eventListener.onExpired()
            4 -> eventListener.onViewFailed(placement)
            3 -> eventListener.onImpression(placement)
            5 -> eventListener.onClick(placement)
            6 -> eventListener.onClosed(placement)
        }
    }

    private fun updateState(state: Int) {
        val log = EasyInterstitialLogger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag State update: ${this.state} -> $state")
        }
        // The field is written before the flow, so collectors that check isShowing see the new
        // state.
        this.state = state
        stateFlow.value = state
        onStateChanged(state)
    }

    override fun getEventFlow(): StateFlow<Int> = stateFlow

    override open val adState: Ad2 get() = ad

    override val isLoading: Boolean get() = false

    override val isReady: Boolean get() = state == 0

    override val isShowing2: Boolean get() = isShowing

    override val isShowing: Boolean
        get() = when (state) {
            2, 3, 5 -> true
            else -> false
        }

    override fun setListener(listener: InterstitialListener) {
        eventListener = listener
    }

    /**
     * Fixes the state from an activity event when the network missed a callback: 1 (show
     * failed), 2 (shown), 3 (closed). Any unmatched event leaves the state unchanged.
     */
    fun fixState(eventType: Int) {
        lock.withLock {
            val newState = when {
                eventType == 1 && isLoaded -> 4
                eventType == 2 && isLoaded -> 3
                eventType == 3 && isShowing -> 6
                else -> return
            }
            eventListener.onStateFix("event $eventType")
            updateState(newState)
        }
    }

    /**
     * Marks the show as requested; subclasses show the network's ad when this returns true.
     */
    override fun canShow(activity: Activity, placement: String): Boolean {
        this.placement = placement
        return setState(2)
    }

    override fun destroy() {
        lock.lock()
        // 7 is the destroyed state
        if (state == 7) {
            val log = EasyInterstitialLogger
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "$tag Already destroyed")
            }
        } else {
            updateState(7)
        }
        lock.unlock()
    }

    /** [setState], as the mediators' and loaders' callbacks call it. */
    fun changeState(newState: Int): Boolean = setState(newState)

    fun dispatch(newState: Int): Boolean = setState(newState)

    fun tryTransition(newState: Int): Boolean = setState(newState)

    /**
     * Moves to [newState] when the transition is allowed and tells whether it happened.
     */
    fun setState(newState: Int): Boolean {
        lock.lock()
        val currentState = state
        // Branches are checked in order: states 1, 4, 6 and 7 accept nothing, then the per-target
        // rules apply. For example 2 -> 3 succeeds, while 0 -> 3, 3 -> 3 and 3 -> 2 return false.
        // 5 is reachable only from 3.
        val result = when {
            currentState == newState -> false
            // 7 is refused here; destroy() is the way to it.
            newState == 7 -> {
                val log = EasyInterstitialLogger
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "$tag Call destroy method directly")
                }
                false
            }
            currentState == 1 -> false
            currentState == 4 -> false
            currentState == 6 -> false
            currentState == 7 -> false
            newState == 1 && currentState != 0 -> false
            newState == 2 && currentState != 0 -> false
            newState == 3 && currentState != 2 -> false
            newState == 4 && currentState < 2 -> false
            newState == 5 && currentState < 3 -> false
            newState == 6 && currentState < 2 -> false
            else -> {
                updateState(newState)
                true
            }
        }
        lock.unlock()
        return result
    }
}
