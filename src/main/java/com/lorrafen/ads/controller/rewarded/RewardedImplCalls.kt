/*
 * Each extension forwards to exactly one member. The four log levels map onto java.util.logging
 * levels FINEST, FINE, WARNING and SEVERE behind one shared guard. The listener wrappers give ad
 * events RewardedImpl's names, and three companion properties name AdNetwork entries. No state is
 * kept here.
 */
package com.lorrafen.ads.controller.rewarded

import com.lorrafen.ads.AdNetwork
import java.util.logging.Level
import logging.Logger2
import rewarded2.RewardedAdListener
import tk.SessionTracker

// RewardedImpl's calls in the form it makes them, onto the logger, the ad callbacks and the session.

internal fun Logger2.verbose(message: String) = logIfEnabled(Level.FINEST, message)
internal fun Logger2.debug(message: String) = logIfEnabled(Level.FINE, message)
internal fun Logger2.warning(message: String) = logIfEnabled(Level.WARNING, message)
internal fun Logger2.error(message: String) = logIfEnabled(Level.SEVERE, message)

/**
 * The guard is checked on every call, so a disabled logger skips logger.log entirely. The caller
 * has still built the message string before this check.
 */
private fun Logger2.logIfEnabled(level: Level, message: String) {
    if (isEnabled) logger.log(level, message)
}

/**
 * Expiry carries no placement, unlike every other listener event below.
 */
internal fun RewardedAdListener.logExpired() = onExpired()
internal fun RewardedAdListener.logShowFailed(placement: String) = onViewFailed(placement)
internal fun RewardedAdListener.logImpression(placement: String) = onImpression(placement)
/**
 * The reward is reported through onFinished with the shown placement.
 */
internal fun RewardedAdListener.logReward(placement: String) = onFinished(placement)
internal fun RewardedAdListener.logClick(placement: String) = onClick(placement)
internal fun RewardedAdListener.logClose(placement: String) = onClosed(placement)

internal fun SessionTracker.isSessionActive(): Boolean = isActive()

/**
 * These extend the companion, so call sites can write AdNetwork.ADMOB. Each getter reads the
 * matching AdNetwork member on every access.
 */
internal val AdNetwork.Companion.ADMOB: AdNetwork get() = AdNetwork.AdMob
internal val AdNetwork.Companion.ADMOB_DALVAVEL: AdNetwork get() = AdNetwork.AdMobDalvaVel
internal val AdNetwork.Companion.FACEBOOK: AdNetwork get() = AdNetwork.Facebook
