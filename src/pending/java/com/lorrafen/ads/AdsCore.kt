package com.lorrafen.ads

import app.banner4.BannerContainerControl
import inapp.DisableAdsStorage
import interstitial.InterstitialController
import kotlinx.coroutines.CompletableJob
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
    InterstitialController,
    RewardedController,
    StabilityListener,
    DisableAdsStorage {

    /**
     * Despite the name, this is a CompletableJob, not a CoroutineScope.
     */
    val scope: CompletableJob

    fun reset()

    fun getStates(): Flow<Triple<Boolean, Boolean, Boolean>>
}
