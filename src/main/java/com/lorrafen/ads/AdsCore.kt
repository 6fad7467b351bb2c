package com.lorrafen.ads

import app.banner4.BannerContainerControl
import inapp.DisableAdsStorage
import app.interstitial.InterstitialController2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import app.tracking.LevelTracker
import app.rewarded2.RewardedController
import rewarded.StabilityListener
import app.screen.ScreenNameListener
import session.SessionListener

/**
 * One interface gathers every listener and controller role, so a single implementation serves all
 * of them.
 */
internal interface AdsCore :
    ScreenNameListener,
    LevelTracker,
    SessionListener,
    BannerContainerControl,
    InterstitialController2,
    RewardedController,
    StabilityListener,
    DisableAdsStorage {

    /**
     * Despite the name, this is a deferred completed when the init sequence ends, not a
     * CoroutineScope.
     */
    val scope: CompletableDeferred<Unit>

    /** [scope], as the ads plugin waits on it before it tells Unity the SDK is initialized. */
    fun getInitializationJob(): Job = scope

    /** Records a user action (TrackUserAction). */
    fun flush()

    fun reset()

    fun getStates(): Flow<Triple<Boolean, Boolean, Boolean>>
}
